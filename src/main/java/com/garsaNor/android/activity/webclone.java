package com.garsaNor.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garsaNor.android.R;

import org.xwalk.core.XWalkView;

/**
 * Another screen of the web client, opened from the toolbar's new-screen button.
 */
public class webclone extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout and address as HomeFragment, but in an activity of its own, outside the
        // fragment container.
        setContentView(R.layout.layout_web);

        XWalkView xWalkView = (XWalkView) findViewById(R.id.xwalk);
        xWalkView.load(getString(R.string.web_client_url), null);
    }
}

package com.garsaNor.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garsaNor.android.R;

/**
 * The steps for linking an account by scanning the web client's QR code.
 */
public class HowItWorksActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is not read; the screen is the layout alone.
        setContentView(R.layout.activity_how_it_works);
    }
}

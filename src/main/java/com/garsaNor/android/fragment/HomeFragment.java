/*
 * Inflates the shared web layout and loads the web client address from resources into its
 * XWalkView. Each call builds a new view and starts a new load.
 */
package com.garsaNor.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsaNor.android.R;

import org.xwalk.core.XWalkView;

/**
 * The first account's home screen: the web client.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_web, container, false);
        XWalkView xWalkView = (XWalkView) view.findViewById(R.id.xwalk);
        xWalkView.load(getString(R.string.web_client_url), null);
        return view;
    }
}

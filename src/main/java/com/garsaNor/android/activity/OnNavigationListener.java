package com.garsaNor.android.activity;

/**
 * Lets a screen hand a message to the activity that holds it.
 */
public interface OnNavigationListener {

    void onFragmentMessage(int TAG, String data);
}

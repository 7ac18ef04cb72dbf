package com.garsaNor.android.fragment;

/**
 * The second account's home screen: the same web client in a screen of its own.
 */
public class newhomefragment extends HomeFragment {
}

/*
 * Creates one shared instance on the first getInstance call, under a lock so that two threads
 * calling at once share it, and only logs each screen view.
 */
package com.fennetia.activity;

import android.util.Log;

/**
 * Records which screens are viewed.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static Analytics instance;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen view: " + screenName);
    }
}

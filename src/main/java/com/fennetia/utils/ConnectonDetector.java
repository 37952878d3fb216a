/*
 * Keeps a context and asks the system ConnectivityManager on every call, so the answer reflects
 * the network at that moment rather than at construction.
 */
package com.fennetia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectonDetector {

    private final Context context;

    public ConnectonDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network yields null, which counts as offline, and so does a network that is
        // still connecting.
        return info != null && info.isConnected();
    }
}

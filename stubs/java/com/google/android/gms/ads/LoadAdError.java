/* Stand-in for the ad service com.google.android.gms.ads: it shows no ad and loads nothing. */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

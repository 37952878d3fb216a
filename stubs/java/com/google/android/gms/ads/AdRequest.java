/* Stand-in for the ad service com.google.android.gms.ads: it shows no ad and loads nothing. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

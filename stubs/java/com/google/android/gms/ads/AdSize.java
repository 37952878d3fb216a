/* Stand-in for the ad service com.google.android.gms.ads: it shows no ad and loads nothing. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}

// Stand-in for the ad-config library (not served here): holds the app's interstitial listener.
package com.facebook;

public class AdConfig {
    public static AdsListener adsListener;

    public static void setAdListener(AdsListener listener) {
        adsListener = listener;
    }
}

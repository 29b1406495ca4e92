// Stand-in for the ad-config library (not served here): the interstitials' callbacks, by key.
package com.facebook;

public interface AdsListener {
    void onError(String key, String message);

    void onLoaded(String key);

    void onDismissed(String key);
}

// Stand-in for the ad-config library (not served here): told when the ad config has started.
package com.facebook;

public interface RequestListener {
    void onFinish(int code, String message);
}

// Stand-in for the ad-config library's receiver (not served here); the app starts it only when
// wid.pub.Utils.is_public is set, which the stand-in never sets.
package com.google;

import android.app.Activity;

public class GReceiver {
    public static void start(Activity activity) {
    }
}

// Stand-in for the ad-config library (not served here). There is no config server, so start
// answers at once with the placement table of wid.pub.Utils.
package com.facebook;

import android.app.Activity;

public class App {
    public static void start(Activity activity, String team, RequestListener listener) {
        listener.onFinish(0, "config of " + team + " for " + activity.getPackageName());
    }
}

// Stand-in for the ad-config library (not served here): the "Loading" dialog shown while an
// interstitial loads.
package wid.pub;

import android.app.Activity;
import android.app.ProgressDialog;

public class Loading {
    static ProgressDialog dialog;

    static void show(Activity activity) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading");
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

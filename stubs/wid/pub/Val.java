// Stand-in for the ad-config library's interstitials (not served here). A load answers later on
// the main looper; a key without a placement id fails. A loaded interstitial shows as a plain
// full-screen dialog naming its key and reports onDismissed when closed; showing one that is not
// loaded shows nothing and reports onError. Callbacks go to com.facebook.AdConfig's listener.
package wid.pub;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.AdConfig;

import java.util.HashSet;
import java.util.Set;

public class Val {
    static final Set<String> loaded = new HashSet<>();

    public static void loadAds(String key, Activity activity) {
        load(key, activity, false);
    }

    public static void loadAndShow(String key, Activity activity) {
        Loading.show(activity);
        load(key, activity, true);
    }

    public static void loadExitAds(Activity activity) {
        loadAds("exit_ads", activity);
    }

    private static void load(final String key, final Activity activity, final boolean show) {
        final String id = Utils.getID(activity, key);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Loading.dismiss();
                if (id.isEmpty()) {
                    if (AdConfig.adsListener != null) {
                        AdConfig.adsListener.onError(key, "No fill");
                    }
                    return;
                }
                loaded.add(key);
                if (AdConfig.adsListener != null) {
                    AdConfig.adsListener.onLoaded(key);
                }
                if (show) {
                    showAds(key, activity);
                }
            }
        });
    }

    public static void showAds(final String key, Activity activity) {
        if (!loaded.remove(key) || activity.isFinishing()) {
            if (AdConfig.adsListener != null) {
                AdConfig.adsListener.onError(key, "Ad " + key + " is not loaded");
            }
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("Interstitial " + key);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (AdConfig.adsListener != null) {
                    AdConfig.adsListener.onDismissed(key);
                }
            }
        });
        dialog.show();
    }
}

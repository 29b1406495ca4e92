package centerworld.mysystem;

import android.app.Activity;
import android.util.Log;

import com.facebook.App;
import com.facebook.RequestListener;

import java.util.HashMap;
import java.util.Random;

import wid.pub.Utils;
import wid.pub.Val;

/**
 * The library's entry to the ad config: the native placement id its native ads load, and
 * interstitials shown every n-th time or by chance.
 */
public class AA {
    public static String idAdsNative;
    /**
     * Call counts per key, kept for the life of the process.
     */
    private static final HashMap<String, Integer> showTimes = new HashMap<>();
    private static final Random random = new Random();

    /**
     * Starts the ad config without showing an ad, and takes the native placement id from it.
     */
    public static void startNotShow(final Activity activity) {
        App.start(activity, Utils.team, new RequestListener() {
            @Override
            public void onFinish(int code, String message) {
                // idAdsNative stays null until this callback runs.
                idAdsNative = Utils.getID(activity, "native_ads");
                Log.d("AA", "onFinish " + code + " " + message);
            }
        });
    }

    /**
     * Shows key's interstitial on every n-th call for that key.
     */
    public static void showAdTimes(String key, Activity activity, int n) {
        Integer times = showTimes.get(key);
        // The first call for a key counts 1, so with n = 3 the ad shows on calls 3, 6 and 9. An n
        // of 0 throws ArithmeticException.
        times = times == null ? 1 : times + 1;
        showTimes.put(key, times);
        if (times % n == 0) {
            Val.showAds(key, activity);
        }
    }

    /**
     * Shows key's interstitial with a chance of percent in 100.
     */
    public static void showAdRandom(String key, Activity activity, int percent) {
        // nextInt(100) gives 0 to 99, so percent 30 shows in about 30 of 100 calls. A percent of 0
        // or less never shows, and 100 or more always shows.
        if (random.nextInt(100) < percent) {
            Val.showAds(key, activity);
        }
    }
}

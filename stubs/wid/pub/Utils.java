// Stand-in for the ad-config library (not served here): the placement ids, from one small table
// keyed by the names the apps ask for. An unknown key has no id, so its ads get "No fill".
package wid.pub;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Utils {
    public static String team = "local";
    public static boolean is_public = false;

    static final Map<String, String> IDS = new HashMap<>();

    static {
        IDS.put("native_ads", "native_placement");
        IDS.put("banner", "banner_placement");
        IDS.put("test_id", "local_test_device");
        IDS.put("start_app", "start_interstitial");
        IDS.put("load_and_show_playlist_activity", "playlist_interstitial");
        IDS.put("exit_ads", "exit_interstitial");
        IDS.put("test_1", "test_interstitial");
    }

    public static class Ads {
        private final String adsId;

        Ads(String adsId) {
            this.adsId = adsId;
        }

        public String getAdsId() {
            return adsId;
        }
    }

    public static String getID(Context context, String key) {
        String id = IDS.get(key);
        return id == null ? "" : id;
    }

    public static Ads getAds(Context context, String key) {
        return new Ads(getID(context, key));
    }
}

/*
 * Loads a native ad and renders it with the library's prebuilt NativeAdView templates into a
 * container the caller supplies. initNative creates the ad, keeps it in the static field, and on
 * load picks a template height from pos; on error it hides the container. getLayout finds a
 * ViewGroup by id name and casts the context to Activity, so it needs an Activity context.
 */
package centerworld.hepleradd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import centerworld.mysystem.AA;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

public class FbNative {

    /**
     * The ad of the latest initNative call. Each call's onAdLoaded renders its own ad.
     */
    public static NativeAd nativeAd;

    public static ViewGroup getLayout(Context context, String idLayout) {
        // getIdentifier returns 0 when no id with this name exists in the package.
        int getID = context.getResources().getIdentifier(idLayout, "id", context.getPackageName());
        ViewGroup layout = (ViewGroup) ((Activity) context).findViewById(getID);
        return layout;
    }

    public static void initNative(final Context context, final ViewGroup container, final int pos) {
        AdSettings.addTestDevice("36acf6c401a9a9284cb7e89f7b74351c");
        final NativeAd nativeAd = FbNative.nativeAd = new NativeAd(context, AA.idAdsNative);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Hidden on error so no blank slot remains where the ad would go.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adLayout ;
                // pos 0 to 3 select template heights 100, 120, 300 and 400; any other value
                // renders nothing and adds no view. For example, pos 2 renders HEIGHT_300 and
                // appends it after the container's existing children.
                if (pos ==0) {
                    adLayout = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_100);
                    container.addView(adLayout);
                }
                if (pos ==1) {
                    adLayout = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_120);
                    container.addView(adLayout);
                }
                if (pos ==2) {
                    adLayout = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                    container.addView(adLayout);
                }

                if (pos == 3) {
                    adLayout = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_400);
                    container.addView(adLayout);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Asynchronous; initNative returns at once and the result arrives later on the listener
        // set above.
        nativeAd.loadAd();
    }

}

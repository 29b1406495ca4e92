/*
 * Fills a native ad into views that already exist in an activity's layout, each found by resource
 * name through ModUtils.findViewId. showForMe stores the activity, the container and a new
 * NativeAd in static fields, attaches a listener and starts the load. On success the listener
 * writes the ad's title, body, subtitle, social context, call-to-action text, icon, media and
 * ad-choices icon into the named views and registers the whole container for clicks; on error it
 * hides the container. hideForMe and showAgain only toggle the stored container, so they need
 * showForMe to have run first.
 */
package centerworld.hepleradd;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusicios.adsfacebook.ModUtils;
import centerworld.mysystem.AA;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

/**
 * All state is static, so there is one ad, one container and one activity per process. A second
 * showForMe call replaces all three, while callbacks from earlier loads keep to their own
 * activity, container and ad.
 */
public class Bbbbb {

    private static NativeAd mNativeAds;
    private static ViewGroup viewAds;
    private static Activity mActivity;

    public Bbbbb() {

    }

    /**
     * GONE rather than INVISIBLE, so the container also stops taking space in the layout; acts on
     * the container of the latest showForMe call.
     */
    public static void hideForMe() {
        viewAds.setVisibility(View.GONE);
    }

    public static void showAgain() {
        viewAds.setVisibility(View.VISIBLE);
    }

    public static void showForMe(final Activity mActivity) {
        // Registers this device hash as a test device before the request is made, so loads from
        // that device get test ads.
        AdSettings.addTestDevice("36acf6c401a9a9284cb7e89f7b74351c");
        // If the activity's layout has no view named native_ad_unit, findViewById returns null
        // here.
        final ViewGroup viewAds = Bbbbb.viewAds = (ViewGroup) mActivity.findViewById(ModUtils.findViewId(mActivity, "native_ad_unit"));
        // AA.idAdsNative is the placement id; no request is sent until loadAd at the end.
        final NativeAd mNativeAds = Bbbbb.mNativeAds = new NativeAd(mActivity, AA.idAdsNative);
        Bbbbb.mActivity = mActivity;
        // The listener must be set before loadAd, since the load result is delivered only through
        // these callbacks.
        mNativeAds.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.e("test", "load error : " + error.getErrorMessage());
                // Hiding the container keeps an empty ad slot from showing.
                viewAds.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("test", "ad load ok");
                // Every view is looked up in the whole activity, not only inside viewAds, so these
                // id names must be unique in the activity's layout.
                TextView adTitle = (TextView) mActivity.findViewById(ModUtils.findViewId(mActivity, "native_ad_title"));
                MediaView adMedia = (MediaView) mActivity.findViewById(ModUtils.findViewId(mActivity, "native_ad_media"));
                TextView adSubTitle = (TextView) mActivity.findViewById(ModUtils.findViewId(mActivity, "sponsored_label"));
                Button adCallToAction = (Button) mActivity.findViewById(ModUtils.findViewId(mActivity, "native_ad_call_to_action"));


                ImageView adIcon = (ImageView) mActivity.findViewById(ModUtils.findViewId(mActivity, "native_ad_icon"));
                TextView adSocialContext = (TextView) mActivity.findViewById(ModUtils.findViewId(mActivity, "native_ad_social_context"));
                TextView adBody = (TextView) mActivity.findViewById(ModUtils.findViewId(mActivity, "native_ad_body"));

                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(mNativeAds.getAdIcon(), adIcon);
                //need add AdChoicesView
                LinearLayout adChoicesContainer = (LinearLayout) mActivity.findViewById(ModUtils.findViewId(mActivity, "ad_choices_container"));
                AdChoicesView adChoicesView = new AdChoicesView(mActivity, mNativeAds, true);
                // The ad-choices icon is added as a child view, so ad_choices_container must be a
                // LinearLayout in the layout or the cast above fails.
                adChoicesContainer.addView(adChoicesView);

                adTitle.setText(mNativeAds.getAdTitle());
                // MediaView takes its media from the NativeAd itself, while the icon is downloaded
                // into a plain ImageView above.
                adMedia.setNativeAd(mNativeAds);

                adBody.setText(mNativeAds.getAdBody());

                adSubTitle.setText(mNativeAds.getAdSubtitle());
                adSocialContext.setText(mNativeAds.getAdSocialContext());

                adCallToAction.setText(mNativeAds.getAdCallToAction());

                // Register the whole ad unit to listen for clicks.
                mNativeAds.registerViewForInteraction(viewAds);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // The request runs asynchronously; showForMe returns before either callback runs.
        mNativeAds.loadAd();
    }
}

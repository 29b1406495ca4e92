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
 * showForMe call replaces all three, and callbacks from earlier loads then write into the latest
 * activity.
 */
public class Bbbbb {

    private static NativeAd mNativeAds;
    private static ViewGroup viewAds;
    private static Activity mActivity;

    public Bbbbb() {

    }

    /**
     * This needs showForMe to have run first, since viewAds stays null until then.
     */
    public static void hideForMe() {
        viewAds.setVisibility(View.GONE);
    }

    public static void showAgain() {
        viewAds.setVisibility(View.VISIBLE);
    }

    public static void showForMe(final Activity mActivity) {
        AdSettings.addTestDevice("36270179c90beb5ec4a7be6caf74810a");
        viewAds = (ViewGroup) mActivity.findViewById(ModUtils.findViewId(mActivity, "native_ad_unit"));
        mNativeAds = new NativeAd(mActivity, AA.idAdsNative);
        // The listener reads this static field, not the parameter, so it uses whichever activity
        // was stored last when the ad arrives.
        Bbbbb.mActivity = mActivity;
        mNativeAds.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.e("test", "load error : " + error.getErrorMessage());
                // On failure the slot is set to GONE, so it takes no layout space. showAgain can
                // still make it visible.
                viewAds.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("test", "ad load ok");
                // Lookups search the whole activity, not just viewAds. Each of these ids must
                // exist in the current layout, or the setText calls below throw
                // NullPointerException.
                TextView adTitle = (TextView) Bbbbb.mActivity.findViewById(ModUtils.findViewId(Bbbbb.mActivity, "native_ad_title"));
                MediaView adMedia = (MediaView) Bbbbb.mActivity.findViewById(ModUtils.findViewId(Bbbbb.mActivity, "native_ad_media"));
                TextView adSubTitle = (TextView) Bbbbb.mActivity.findViewById(ModUtils.findViewId(Bbbbb.mActivity, "sponsored_label"));
                Button adCallToAction = (Button) Bbbbb.mActivity.findViewById(ModUtils.findViewId(Bbbbb.mActivity, "native_ad_call_to_action"));


                ImageView adIcon = (ImageView) Bbbbb.mActivity.findViewById(ModUtils.findViewId(Bbbbb.mActivity, "native_ad_icon"));
                TextView adSocialContext = (TextView) Bbbbb.mActivity.findViewById(ModUtils.findViewId(Bbbbb.mActivity, "native_ad_social_context"));
                TextView adBody = (TextView) Bbbbb.mActivity.findViewById(ModUtils.findViewId(Bbbbb.mActivity, "native_ad_body"));

                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(mNativeAds.getAdIcon(), adIcon);
                //need add AdChoicesView
                LinearLayout adChoicesContainer = (LinearLayout) Bbbbb.mActivity.findViewById(ModUtils.findViewId(Bbbbb.mActivity, "ad_choices_container"));
                AdChoicesView adChoicesView = new AdChoicesView(Bbbbb.mActivity, mNativeAds, true);
                // Each successful load adds another AdChoicesView to this container. Earlier ones
                // are not removed.
                adChoicesContainer.addView(adChoicesView);

                adTitle.setText(mNativeAds.getAdTitle());
                adMedia.setNativeAd(mNativeAds);

                adBody.setText(mNativeAds.getAdBody());

                adSubTitle.setText(mNativeAds.getAdSubtitle());
                adSocialContext.setText(mNativeAds.getAdSocialContext());

                adCallToAction.setText(mNativeAds.getAdCallToAction());

                // Register the whole ad unit to listen for clicks.
                mNativeAds.registerViewForInteraction(Bbbbb.viewAds);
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
        // The load runs asynchronously, and the views are filled later in onAdLoaded.
        mNativeAds.loadAd();
    }
}

/*
 * Wraps the Facebook ads SDK for the app: an exit dialog holding a native ad, a 50dp-high banner,
 * and two native ad blocks filled into views looked up by resource name, either in an activity or
 * inside a given view. All state lives in static fields, so each load replaces the previous
 * dialog, banner or native ad, and only the latest one can be shown or destroyed. The exit flow
 * needs loadNativeAdsExit to run before showAds; LoadAndShowExitAds instead shows the dialog as
 * soon as its ad arrives. The second native block reports its result through the listener given to
 * setListener, which must be set before that ad finishes loading.
 */
package lorvevia.mediaplayer.applemusicios.adsfacebook;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdsConfig {
    /**
     * Hears only about the native ad set up by setupNativeAdsFragmentMax: clickApply on load,
     * clickCancel on error; the activity version never calls it.
     */
    public static Listener mListener;
    /**
     * The dialog built by the latest loadNativeAdsExit or LoadAndShowExitAds call; showAds reads
     * it and the dialog callbacks dismiss it.
     */
    public static DialogExitNativeAds dialogExitNativeAds;
    /**
     * Static so the ad outlives the setup call that created it; each call to its setup method
     * overwrites it.
     */
    public static NativeAd nativeAdMain;
    public static NativeAd nativeAdFragment;
    /**
     * Latest banner only; if showBannerAdsFB runs twice, onDestroyBannerAdsFB reaches just the
     * second AdView.
     */
    public static AdView adView;

    /**
     * Callback for the second native block: clickApply fires when its ad loads and clickCancel
     * when it fails.
     */
    public interface Listener {
        void clickApply();
        void clickCancel();
    }

    /**
     * Builds the exit dialog without showing it; the dialog starts loading its ad in its
     * constructor, and showAds shows it later. The load and error callbacks do nothing here, so a
     * failed load shows up only when showAds finds the ad not loaded and finishes the activity.
     */
    public static void loadNativeAdsExit(final Activity activity, String ID){
        dialogExitNativeAds = new DialogExitNativeAds(activity, ID, new DialogExitNativeAds.Listener() {
            @Override
            public void showADs() {

            }

            @Override
            public void loadError() {

            }

            @Override
            public void clickAds() {
                // An ad click closes the dialog and the activity together; the try stops an
                // exception from dismiss or finish from escaping this SDK callback.
                try{
                    if(dialogExitNativeAds.isShowing()) dialogExitNativeAds.dismiss();
                    activity.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void exitActivity() {
                // The exit button path, with the same teardown as an ad click.
                try{
                    if(dialogExitNativeAds.isShowing()) dialogExitNativeAds.dismiss();
                    Log.d("loadDataAdsExit", "exitActivity");
                    activity.finish();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Meant for when the user leaves: with a loaded ad the dialog is shown and the activity stays
     * open until the user taps exit or the ad; with no loaded ad the activity finishes at once.
     * loadNativeAdsExit must run first, since a null dialog throws here and the catch only prints
     * it, so nothing is shown and the activity stays open.
     */
    public static void showAds(Activity activity){
        try{
            if (dialogExitNativeAds.nativeAd.isAdLoaded()){
                Log.d("aaaaa", dialogExitNativeAds.nativeAd.getAdTitle());
                dialogExitNativeAds.show();
            }else {
                activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Adds a new banner to the view named ll_layout_ads_banner and loads it. The container is
     * hidden on error and made visible on load, so the layout can start it hidden. Each call adds
     * one more AdView to the same container and replaces adView.
     */
    public static void showBannerAdsFB(final Activity activity, String ID){
        try{
            adView = new AdView(activity, ID, AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier("ll_layout_ads_banner", "id", activity.getPackageName()));
            adContainer.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    adContainer.setVisibility(View.GONE);
                    Log.d("showBannerAdsFB", "onError");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("showBannerAdsFB", "onAdLoaded");
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("showBannerAdsFB", "onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("showBannerAdsFB", "onLoggingImpression");
                }
            });
            adView.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * The null check covers an activity that never created a banner.
     */
    public static void onDestroyBannerAdsFB(){
        if (adView != null){
            adView.destroy();
        }
    }

    /**
     * Fills a native ad block in the activity's own layout, so that layout must declare each id
     * looked up below. The block keeps its layout visibility until the ad loads and is shown, or
     * fails and is hidden.
     */
    public static void setupNativeAdsActivityMax(final Activity activity, String id){

        Log.d("loadDataAds", "loadDataAds");
        // Chained assignment: the static field and the final local that the listener captures
        // point to the same new instance.
        final NativeAd nativeAdMain = AdsConfig.nativeAdMain = new NativeAd(activity, id);

        final MediaView native_ad_media_main = (MediaView) activity.findViewById(activity.getResources().getIdentifier("native_ad_media_activity_main", "id", activity.getPackageName()));
        final TextView native_ad_social_context_main = (TextView) activity.findViewById(activity.getResources().getIdentifier("native_ad_social_context_activity_main", "id", activity.getPackageName()));
        final TextView txt_native_ad_body_main = (TextView) activity.findViewById(activity.getResources().getIdentifier("txt_native_ad_body_activity_main", "id", activity.getPackageName()));
        final ImageView imv_native_ads_main = (ImageView) activity.findViewById(activity.getResources().getIdentifier("imv_native_ads_activity_main", "id", activity.getPackageName()));
        final Button btn_to_action_ads_main = (Button) activity.findViewById(activity.getResources().getIdentifier("btn_to_action_ads_activity_main", "id", activity.getPackageName()));
        final LinearLayout ll_layout_native_ads_main = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier("ll_layout_native_ads_activity_main", "id", activity.getPackageName()));
        final LinearLayout ad_choices_container_main = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier("ad_choices_container_activity_main", "id", activity.getPackageName()));
        final LinearLayout ll_layout_click_native_main = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier("ll_layout_click_native_activity_main", "id", activity.getPackageName()));
        nativeAdMain.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.d("loadDataAdsMain", "error" + error.getErrorMessage());
                ll_layout_native_ads_main.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("loadDataAdsMain", "onAdLoaded");
                try {
                    native_ad_social_context_main.setText(nativeAdMain.getAdTitle());
                    txt_native_ad_body_main.setText(nativeAdMain.getAdBody());
                    native_ad_media_main.setNativeAd(nativeAdMain);
                    btn_to_action_ads_main.setText(nativeAdMain.getAdCallToAction());
                    NativeAd.Image adIcon = nativeAdMain.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, imv_native_ads_main);

                    // Added without clearing the container first, so every successful load adds
                    // one more AdChoicesView.
                    AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAdMain, true);
                    ad_choices_container_main.addView(adChoicesView);

                    // Both the click area and the call-to-action button are registered, so tapping
                    // either one opens the ad.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(ll_layout_click_native_main);
                    clickableViews.add(btn_to_action_ads_main);
                    ll_layout_native_ads_main.setVisibility(View.VISIBLE);
                    nativeAdMain.registerViewForInteraction(ll_layout_click_native_main, clickableViews);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("loadDataAdsMain", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("loadDataAdsMain", "onLoggingImpression");
            }
        });
        // MediaCacheFlag.ALL has the SDK cache all of the ad's media before it reports the load,
        // so the MediaView and icon can be filled at once.
        nativeAdMain.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Same binding as setupNativeAdsActivityMax, but the views are searched inside the given view,
     * such as a fragment's root, while the activity still supplies the resources and package name;
     * the ids keep their activity_main names. Unlike the activity version, this one reports its
     * result to mListener.
     */
    public static void setupNativeAdsFragmentMax(final Activity activity, View view, String id){

        Log.d("loadDataAds", "loadDataAds");
        final NativeAd nativeAdFragment = AdsConfig.nativeAdFragment = new NativeAd(activity, id);

        final MediaView native_ad_media_main = (MediaView) view.findViewById(activity.getResources().getIdentifier("native_ad_media_activity_main", "id", activity.getPackageName()));
        final TextView native_ad_social_context_main = (TextView) view.findViewById(activity.getResources().getIdentifier("native_ad_social_context_activity_main", "id", activity.getPackageName()));
        final TextView txt_native_ad_body_main = (TextView) view.findViewById(activity.getResources().getIdentifier("txt_native_ad_body_activity_main", "id", activity.getPackageName()));
        final ImageView imv_native_ads_main = (ImageView) view.findViewById(activity.getResources().getIdentifier("imv_native_ads_activity_main", "id", activity.getPackageName()));
        final Button btn_to_action_ads_main = (Button) view.findViewById(activity.getResources().getIdentifier("btn_to_action_ads_activity_main", "id", activity.getPackageName()));
        final LinearLayout ll_layout_native_ads_main = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("ll_layout_native_ads_activity_main", "id", activity.getPackageName()));
        final LinearLayout ad_choices_container_main = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("ad_choices_container_activity_main", "id", activity.getPackageName()));
        final LinearLayout ll_layout_click_native_main = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("ll_layout_click_native_activity_main", "id", activity.getPackageName()));
        nativeAdFragment.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.d("loadDataAdsMain", "error" + error.getErrorMessage());
                ll_layout_native_ads_main.setVisibility(View.GONE);
                // mListener must already be set by setListener, or this call throws; it runs after
                // the block is hidden.
                mListener.clickCancel();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("loadDataAdsMain", "onAdLoaded");
                // Runs before the binding and outside the try, so the listener hears of the load
                // before the views are filled.
                mListener.clickApply();
                try {
                    native_ad_social_context_main.setText(nativeAdFragment.getAdTitle());
                    txt_native_ad_body_main.setText(nativeAdFragment.getAdBody());
                    native_ad_media_main.setNativeAd(nativeAdFragment);
                    btn_to_action_ads_main.setText(nativeAdFragment.getAdCallToAction());
                    NativeAd.Image adIcon = nativeAdFragment.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, imv_native_ads_main);

                    AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAdFragment, true);
                    ad_choices_container_main.addView(adChoicesView);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(ll_layout_click_native_main);
                    clickableViews.add(btn_to_action_ads_main);
                    ll_layout_native_ads_main.setVisibility(View.VISIBLE);
                    nativeAdFragment.registerViewForInteraction(ll_layout_click_native_main, clickableViews);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("loadDataAdsMain", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("loadDataAdsMain", "onLoggingImpression");
            }
        });
        nativeAdFragment.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * One global listener; a later call replaces it for any fragment ad still loading.
     */
    public static void setListener(Listener listener) {
        mListener = listener;
    }


    /**
     * Unlike loadNativeAdsExit, the dialog shows as soon as its ad loads. When loading fails,
     * nothing is shown.
     */
    public static void LoadAndShowExitAds(final Activity activity, String ID){

        dialogExitNativeAds = new DialogExitNativeAds(activity, ID, new DialogExitNativeAds.Listener() {
            @Override
            public void showADs() {
                // Runs from onAdLoaded, so when onCreate runs on this first show, isAdLoaded is
                // already true and the ad gets bound.
                dialogExitNativeAds.show();
            }

            @Override
            public void loadError() {

            }

            @Override
            public void clickAds() {
                // Unlike in loadNativeAdsExit there is no try here, so an exception from dismiss
                // or finish propagates out of the SDK callback.
                if(dialogExitNativeAds.isShowing()) dialogExitNativeAds.dismiss();
                activity.finish();
            }

            @Override
            public void exitActivity() {
                if(dialogExitNativeAds.isShowing()) dialogExitNativeAds.dismiss();
                activity.finish();
            }
        });
    }
}

/*
 * Loads a native ad and builds its view by inflating a layout named ads_layout, resolved by name
 * at run time, then appends that view to the given container. initNative takes the context from
 * the container, keeps it and the new ad in static fields, and captures both as finals for the
 * listener. On load the inflated view is filled with the ad's text, icon, media and ad-choices
 * icon and added to the container. Only the call-to-action button is registered for clicks. A
 * failed load leaves the container unchanged.
 */
package centerworld.hepleradd;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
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

public class FbNative2 {

    public static NativeAd nativeAd;
    /**
     * The context of the latest initNative call. Each call's callbacks use their own context and
     * ad.
     */
    private static Context context;

    /**
     * Same lookup as in FbNative: needs an Activity context, and getIdentifier gives 0 for an
     * unknown name.
     */
    public static ViewGroup getLayout(Context context, String idLayout) {
        int getID = context.getResources().getIdentifier(idLayout, "id", context.getPackageName());
        ViewGroup layout = (ViewGroup) ((Activity) context).findViewById(getID);
        return layout;
    }

    public static void initNative(final ViewGroup container) {
        AdSettings.addTestDevice("36acf6c401a9a9284cb7e89f7b74351c");
        // The container's own context serves both for resource lookup and for inflation, so no
        // separate Context parameter is needed.
        final Context context = FbNative2.context = container.getContext();
        final NativeAd nativeAd = FbNative2.nativeAd = new NativeAd(context, AA.idAdsNative);
        nativeAd.setAdListener(new AdListener() {
            // Nothing is hidden or logged on error; the container simply gets no new child.
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // getIdentifier returns 0 when no layout named ads_layout exists in the package.
                int layoutAds = context.getResources().getIdentifier("ads_layout", "layout", context.getPackageName());
                LayoutInflater inf = LayoutInflater.from(context);
                // Passing the container as root with attachToRoot false gives the inflated view
                // the container's layout params without adding it yet, so it can be filled first.
                View adView = inf.inflate(layoutAds, container, false);

                // Lookups run inside adView rather than the activity, so these id names may also
                // appear elsewhere on the screen.
                TextView adTitle = (TextView) adView.findViewById(ModUtils.findViewId(context, "native_ad_title"));
                MediaView adMedia = (MediaView) adView.findViewById(ModUtils.findViewId(context, "native_ad_media"));
                TextView adSubTitle = (TextView) adView.findViewById(ModUtils.findViewId(context, "sponsored_label"));
                Button adCallToAction = (Button) adView.findViewById(ModUtils.findViewId(context, "native_ad_call_to_action"));

                ImageView adIcon = (ImageView) adView.findViewById(ModUtils.findViewId(context, "native_ad_icon"));
                TextView adSocialContext = (TextView) adView.findViewById(ModUtils.findViewId(context, "native_ad_social_context"));
                TextView adBody = (TextView) adView.findViewById(ModUtils.findViewId(context, "native_ad_body"));

                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
                //need add AdChoicesView
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(ModUtils.findViewId(context, "ad_choices_container"));
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                adTitle.setText(nativeAd.getAdTitle());
                adMedia.setNativeAd(nativeAd);

                adBody.setText(nativeAd.getAdBody());

                adSubTitle.setText(nativeAd.getAdSubtitle());
                adSocialContext.setText(nativeAd.getAdSocialContext());

                adCallToAction.setText(nativeAd.getAdCallToAction());
                // Added only after every field is set, so the view enters the container already
                // filled.
                container.addView(adView);
                // Register the CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(adCallToAction);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

}

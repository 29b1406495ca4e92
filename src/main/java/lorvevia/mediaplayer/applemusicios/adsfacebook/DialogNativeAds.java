/*
 * A native ad dialog whose refresh button requests a new ad for the same ID. onCreate only
 * resolves the views and sets fonts once, while onStart binds whichever ad has loaded at that
 * moment, so each show can display a newer ad. A refresh replaces nativeAd, and the new request
 * reports its load, error and click through the same Listener as the first one.
 */
package lorvevia.mediaplayer.applemusicios.adsfacebook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog showing a native ad with a refresh button. Like the exit dialog, it loads the ad in its
 * constructor; it binds the ad in onStart, each time it shows.
 */
public class DialogNativeAds extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageButton btn_refesh;
    private NativeAd nativeAd;
    private TextView native_ad_social_context;
    private TextView native_ad_body;
    private Button native_ad_call_to_action;
    private MediaView native_ad_media;
    private LinearLayout nativeAdContainer;
    /**
     * The AdChoices badge container, cleared before each bind because onStart can run many times.
     */
    private LinearLayout ad_choices_container_lucky;
    Listener mListener;
    /**
     * The ID is kept so a refresh can request the same ad again.
     */
    String ID;

    public interface Listener {
        void showADs();
        void loadError();
        void clickAds();
        void reFreshAds();
    }

    /**
     * The listener is set before loadDataAds because its callbacks call it, and they can fire
     * before the dialog is shown.
     */
    public DialogNativeAds(Context context, String ID, Listener listener) {
        super(context);
        this.mContext = context;
        this.ID = ID;
        this.mListener = listener;
       loadDataAds(ID);
    }
    /**
     * Views come from dialog_nativeads_layout by name; on the first show onStart follows and does
     * the binding.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.mContext.getResources().getIdentifier("dialog_nativeads_layout", "layout", this.mContext.getPackageName()));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Log.d("DialogAdsLucky", "onCreate");
        nativeAdContainer = (LinearLayout) findViewById(this.mContext.getResources().getIdentifier("ll_native_content", "id", this.mContext.getPackageName()));
        native_ad_social_context = (TextView) findViewById(this.mContext.getResources().getIdentifier("native_ad_social_context", "id", this.mContext.getPackageName()));
        native_ad_body = (TextView) findViewById(this.mContext.getResources().getIdentifier("native_ad_body", "id", this.mContext.getPackageName()));
        native_ad_call_to_action = (Button) findViewById(this.mContext.getResources().getIdentifier("native_ad_call_to_action", "id", this.mContext.getPackageName()));
        native_ad_media = (MediaView) findViewById(this.mContext.getResources().getIdentifier("native_ad_media", "id", this.mContext.getPackageName()));
        btn_refesh = (ImageButton) findViewById(this.mContext.getResources().getIdentifier("btn_refesh", "id", this.mContext.getPackageName()));

        ad_choices_container_lucky = findViewById(this.mContext.getResources().getIdentifier("ad_choices_container_lucky", "id", this.mContext.getPackageName()));

        btn_refesh.setOnClickListener(this);
        native_ad_body.setTypeface(ModUtils.setFontStyle(mContext));
        native_ad_social_context.setTypeface(ModUtils.setFontStyle(mContext));
    }

    @Override
    protected void onStart() {
        super.onStart();
        try{
            // The ad is bound only if it finished loading before the dialog shows; otherwise the
            // fields keep what they show.
            if (nativeAd.isAdLoaded()) {
                native_ad_social_context.setText(nativeAd.getAdTitle());
                native_ad_body.setText(nativeAd.getAdBody());
                native_ad_media.setNativeAd(nativeAd);
                native_ad_call_to_action.setText(nativeAd.getAdCallToAction());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdContainer);
                clickableViews.add(native_ad_call_to_action);
                // Registration repeats on every show, each time for the current nativeAd.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                // Without this, each show would stack another AdChoicesView into the container.
                ad_choices_container_lucky.removeAllViews();
                ad_choices_container_lucky.addView(adChoicesView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh NativeAd with its own listener and stores it in the field, so
     * onStart always checks the latest request, which reports not loaded until the SDK finishes.
     */
    public void loadDataAds(String ID){
        Log.d("loadDataAdsLukcy", "loadDataAds");
        nativeAd = new NativeAd(mContext, ID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.d("loadDataAdsLukcy", "error"+error.getErrorMessage());
                // After a failed refresh, nativeAd holds the unloaded request, so the next onStart
                // binds nothing and the views keep the old ad's text.
                mListener.loadError();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("loadDataAdsLukcy", "onAdLoaded");
                // As in the exit dialog, showADs fires on load, so a caller can wait for it
                // before showing the dialog.
                mListener.showADs();
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.d("loadDataAdsLukcy", "onAdClicked");
                // Unlike the exit flow in AdsConfig, nothing is dismissed here; what a click does
                // is up to the listener.
                mListener.clickAds();
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("loadDataAdsLukcy", "onLoggingImpression");
            }
        });
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button is registered for clicks.
        if (v == btn_refesh){
            mListener.reFreshAds();
            // Replaces nativeAd with a new instance and loads it; the views take the new ad when
            // the dialog shows again. The listener hears reFreshAds before the new request starts.
            loadDataAds(ID);

        }
    }
}

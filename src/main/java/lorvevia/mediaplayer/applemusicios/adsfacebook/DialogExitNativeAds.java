/*
 * A dialog that holds a single native ad for the exit screen. The constructor starts the ad
 * request at once and passes the SDK's events to the Listener: a load as showADs, a failure as
 * loadError and an ad click as clickAds, while the exit button calls exitActivity. The ad is bound
 * to the views only in onCreate, which runs once, on the first show, so a dialog shown before its
 * ad has loaded keeps its views unbound.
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

public class DialogExitNativeAds extends Dialog implements View.OnClickListener {
    /**
     * Used for resource lookup by name, fonts and the AdChoicesView.
     */
    private Context mContext;
    private Button btn_exit;
    /**
     * Public so AdsConfig.showAds can check isAdLoaded before showing the dialog.
     */
    public NativeAd nativeAd;
    private TextView native_ad_social_context;
    private TextView native_ad_body;
    private Button native_ad_call_to_action;
    private MediaView native_ad_media;
    private LinearLayout nativeAdContainer;
    LinearLayout ad_choices_container;
    Listener mListener;

    public interface Listener {
        void showADs();
        void loadError();
        void clickAds();
        void exitActivity();
    }

    /**
     * The listener is stored before loadDataAds runs because the callbacks registered there call
     * it, and they can fire while the dialog is still unshown.
     */
    public DialogExitNativeAds(Context context, String ID, Listener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        loadDataAds(ID);
    }
    /**
     * Views are found by name at runtime, so dialog_exitads_layout must declare each of these ids.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.mContext.getResources().getIdentifier("dialog_exitads_layout", "layout", this.mContext.getPackageName()));

        // Full width and content height, with a transparent window background so the layout's own
        // background shows in place of the default dialog frame.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Log.d("DialogExitAds", "onCreate");

        nativeAdContainer = (LinearLayout) findViewById(this.mContext.getResources().getIdentifier("ll_native_content_exit", "id", this.mContext.getPackageName()));
        native_ad_social_context = (TextView) findViewById(this.mContext.getResources().getIdentifier("native_ad_social_context_exit", "id", this.mContext.getPackageName()));
        native_ad_body = (TextView) findViewById(this.mContext.getResources().getIdentifier("native_ad_body_exit", "id", this.mContext.getPackageName()));
        native_ad_call_to_action = (Button) findViewById(this.mContext.getResources().getIdentifier("native_ad_call_to_action_exit", "id", this.mContext.getPackageName()));
        native_ad_media = (MediaView) findViewById(this.mContext.getResources().getIdentifier("native_ad_media_exit", "id", this.mContext.getPackageName()));
        btn_exit = findViewById(this.mContext.getResources().getIdentifier("btn_exit_ads", "id", this.mContext.getPackageName()));

        ad_choices_container = findViewById(this.mContext.getResources().getIdentifier("ad_choices_container", "id", this.mContext.getPackageName()));

        btn_exit.setOnClickListener(this);
        native_ad_body.setTypeface(ModUtils.setFontStyle(mContext));
        native_ad_social_context.setTypeface(ModUtils.setFontStyle(mContext));
        try{
            // Binds only if the load has already finished; otherwise the views keep what the
            // layout gives them, and nothing rebinds them later.
            if (nativeAd.isAdLoaded()) {
                native_ad_social_context.setText(nativeAd.getAdTitle());
                native_ad_body.setText(nativeAd.getAdBody());
                native_ad_media.setNativeAd(nativeAd);
                native_ad_call_to_action.setText(nativeAd.getAdCallToAction());

                // The whole content area and the call-to-action button both open the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdContainer);
                clickableViews.add(native_ad_call_to_action);
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                ad_choices_container.addView(adChoicesView);
                Log.d("loadDataAdsExit", "show3");
            }
            Log.d("loadDataAdsExit", "show2");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces nativeAd with a new request on each call; the listener methods run later, when the
     * SDK reports the result.
     */
    public void loadDataAds(String ID){
        Log.d("loadDataAdsExit", "loadDataAds");
        nativeAd = new NativeAd(mContext, ID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.d("loadDataAdsExit", "error"+error.getErrorMessage());
                mListener.loadError();
            }
            // The listener hears of the load; binding waits for onCreate.
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("loadDataAdsExit", "onAdLoaded");
                mListener.showADs();
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.d("loadDataAdsExit", "onAdClicked");
                // The listener decides what an ad click does; in AdsConfig it dismisses the dialog
                // and finishes the activity.
                mListener.clickAds();
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("loadDataAdsExit", "onLoggingImpression");
            }
        });
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the exit button is registered, and the check ties the exit callback to that one
        // button.
        if(v == btn_exit){
            mListener.exitActivity();
        }
    }
}

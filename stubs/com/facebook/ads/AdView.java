// Stand-in for the Facebook Audience Network SDK (not served here): a banner that loads like
// NativeAd and then shows a line made from its placement id.
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad, AdListener {
    private final NativeAd ad;
    private AdListener adListener;

    /**
     * A TextView here whose height is the banner size times screen density, unlike the SDK's
     * AdView, which fetches a real banner over the network.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        ad = new NativeAd(context, placementId);
        ad.setAdListener(this);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (adSize.height * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void destroy() {
        adListener = null;
        setText("");
    }

    @Override
    public void onError(Ad a, AdError error) {
        if (adListener != null) {
            adListener.onError(this, error);
        }
    }

    @Override
    public void onAdLoaded(Ad a) {
        setText(ad.getAdTitle());
        ad.registerViewForInteraction(this);
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    @Override
    public void onAdClicked(Ad a) {
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
    }

    @Override
    public void onLoggingImpression(Ad a) {
        if (adListener != null) {
            adListener.onLoggingImpression(this);
        }
    }
}

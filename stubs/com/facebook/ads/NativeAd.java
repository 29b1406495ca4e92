// Stand-in for the Facebook Audience Network SDK (not served here). A load answers later on the
// main looper, as a network would: an empty placement id gets "No fill", any other one an ad whose
// texts are made from the id. Clicks on registered views and the impression (a registered view at
// least half visible, as com.facebook.ads.internal.b.e measures it) reach the listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.facebook.ads.internal.b.e;

import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    public enum MediaCacheFlag {NONE, ALL}

    /** The icon: a plain placeholder colour. */
    public static class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }

    private final Context context;
    private final String placementId;
    private AdListener adListener;
    private boolean adLoaded;
    private boolean impressionLogged;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loadAd(MediaCacheFlag.NONE);
    }

    /**
     * This stub ignores the cache flag and fetches nothing: the answer is posted to the main
     * looper, an empty id gives "No fill" and any other id loads, unlike the SDK, whose loads go
     * to its ad servers and can fail in other ways.
     */
    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    if (adListener != null) {
                        adListener.onError(NativeAd.this, new AdError("No fill"));
                    }
                    return;
                }
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    String getPlacementId() {
        return placementId;
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdBody() {
        return "About " + placementId;
    }

    public String getAdSubtitle() {
        return "Sponsored by " + placementId;
    }

    public String getAdSocialContext() {
        return placementId + " for you";
    }

    public String getAdCallToAction() {
        return "Open " + placementId;
    }

    /**
     * A fixed colour here, unlike the SDK's icon, which is an image with a URL.
     */
    public Image getAdIcon() {
        return new Image(Color.rgb(0x3b, 0x59, 0x98));
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(image.color));
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(final View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!impressionLogged && e.a(view, context) >= 0.5) {
                    impressionLogged = true;
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (adListener != null) {
                        adListener.onLoggingImpression(NativeAd.this);
                    }
                }
                return true;
            }
        });
    }
}

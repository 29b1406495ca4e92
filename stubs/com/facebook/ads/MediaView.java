// Stand-in for the Facebook Audience Network SDK (not served here): shows the ad's media as its
// placeholder colour.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setImageDrawable(new ColorDrawable(nativeAd.getAdIcon().color));
        setContentDescription(nativeAd.getAdTitle());
    }
}

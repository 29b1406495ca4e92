// Stand-in for the Facebook Audience Network SDK (not served here): renders a native ad into a
// view of the template's height, showing its title, body and call to action.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView {
    public enum Type {
        HEIGHT_100(100), HEIGHT_120(120), HEIGHT_300(300), HEIGHT_400(400);

        private final int height;

        Type(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * The SDK's template also shows icon, media and AdChoices; this stub shows three texts.
     */
    public static LinearLayout render(Context context, NativeAd nativeAd, Type type) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int height = (int) (type.getHeight() * context.getResources().getDisplayMetrics().density);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView title = new TextView(context);
        title.setText(nativeAd.getAdTitle());
        TextView body = new TextView(context);
        body.setText(nativeAd.getAdBody());
        Button action = new Button(context);
        action.setText(nativeAd.getAdCallToAction());
        layout.addView(title);
        layout.addView(body);
        layout.addView(action);
        nativeAd.registerViewForInteraction(layout);
        return layout;
    }
}

/*
 * Builds and shows a rating dialog whose style, layout, animations, drawables and view ids are all
 * resolved at run time by name, through getIdentifier and ModUtils.findViewId. startFiveStarRate
 * makes each star's click redraw the whole row, and gives the star views to a BaseMultiView whose
 * end callback reveals two images. It then sets up back-key and dismiss handling. At the end the
 * dialog is shown first, then modal_in plays on its content and the star sequence starts.
 */
package centerworld.librate.rateappv1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.ArrayList;

import centerworld.librate.animation.BaseMultiView;
import lorvevia.mediaplayer.applemusicios.adsfacebook.ModUtils;

/**
 * The five-star rate dialog, built from the app's resources looked up by name (layout
 * dialog_5_star, style alert_dialog, anims modal_in and modal_out, the star drawables).
 */
public class RateApp {

    /**
     * The stars scale in one after another. Touching a star checks it and those before it; five
     * stars opens the app's store page. When finishActivity is true, closing the dialog finishes
     * the activity.
     */
    public static void startFiveStarRate(final Activity activity, final boolean finishActivity) {
        final Resources res = activity.getResources();
        final String pkg = activity.getPackageName();
        final Dialog dialog = new Dialog(activity, res.getIdentifier("alert_dialog", "style", pkg));
        dialog.setContentView(res.getIdentifier("dialog_5_star", "layout", pkg));
        // Outside taps cannot close the dialog and the back key is intercepted below, so the ways
        // out are the fifth star and the back key's delayed dismiss.
        dialog.setCanceledOnTouchOutside(false);
        // This is the dialog's own root view, the one modal_in and modal_out animate. It is
        // captured once here so the back handler can later animate it and post on it.
        final View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        final int starChecked = res.getIdentifier("ic_star_checked_tmpl2", "drawable", pkg);
        final int starNormal = res.getIdentifier("ic_star_normal_tmpl1", "drawable", pkg);

        // Index i holds star_(i+1). The click listeners close over this array and read every
        // entry, so it is filled completely before the dialog is shown.
        final ImageView[] stars = new ImageView[5];
        ArrayList<View> starViews = new ArrayList<View>();
        for (int i = 0; i < stars.length; i++) {
            stars[i] = (ImageView) dialog.findViewById(ModUtils.findViewId(activity, "star_" + (i + 1)));
            // count is the 1-based rank of this star, copied into a final so each listener keeps
            // its own value. For example, tapping star_3 gives count 3: entries 0 to 2 get the
            // checked drawable and 3 to 4 the normal one.
            final int count = i + 1;
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < stars.length; j++) {
                        stars[j].setImageResource(j < count ? starChecked : starNormal);
                    }
                    // Only count 5, the array length, leaves the dialog. Lower ratings just redraw
                    // the row and leave the dialog open.
                    if (count == stars.length) {
                        ModUtils.launchToMaketAppPro(activity, pkg);
                        dialog.dismiss();
                    }
                }
            });
            // The fifth star scales in with the frame that holds it.
            starViews.add(i < 4 ? stars[i] : dialog.findViewById(ModUtils.findViewId(activity, "fr_star_5")));
        }

        // The end listener makes img_cc_back and img_cc_front visible only once the star sequence
        // has finished.
        final BaseMultiView multiView = new BaseMultiView();
        multiView.addListView(starViews);
        multiView.setListenter(new BaseMultiView.ListenNerBaseMultiView() {
            @Override
            public void onEndListAnimation() {
                dialog.findViewById(ModUtils.findViewId(activity, "img_cc_back")).setVisibility(View.VISIBLE);
                dialog.findViewById(ModUtils.findViewId(activity, "img_cc_front")).setVisibility(View.VISIBLE);
            }
        });

        // Back plays modal_out before the dialog closes.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Returning false for other keys lets the dialog handle them as usual.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Back is consumed on both down and up (the true below), but the close runs only
                // on up, so one press starts modal_out once rather than twice.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    Animation modalOut = AnimationUtils.loadAnimation(activity, res.getIdentifier("modal_out", "anim", pkg));
                    content.startAnimation(modalOut);
                    // Dismissal waits modalOut.getDuration() milliseconds so the out animation can
                    // play through. dismiss then triggers the dismiss listener below.
                    content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, modalOut.getDuration());
                }
                return true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Both exits, the fifth-star tap and the back key, end in dismiss, so
                // finishActivity applies to each of them.
                if (finishActivity) {
                    activity.finish();
                }
            }
        });

        dialog.show();
        content.startAnimation(AnimationUtils.loadAnimation(activity, res.getIdentifier("modal_in", "anim", pkg)));
        multiView.startForMe();
    }
}

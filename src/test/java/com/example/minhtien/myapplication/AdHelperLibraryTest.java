/*
 * Drives the demo app's MainActivity and the ad helper classes under DemoRunner, which loads the
 * demo's manifest and resources. start, click and interstitialShows wrap each step so that work
 * queued on the main looper has run before an assertion reads the screen, and interstitialShows
 * dismisses the latest dialog so the next check starts without one. The tests cover when the
 * buttons show an interstitial, that each activity gets its own native ad, the rate dialog opened
 * by back, and how native templates are sized or hidden.
 */
package com.example.minhtien.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import centerworld.hepleradd.Bbbbb;
import centerworld.hepleradd.FbNative;
import centerworld.mysystem.AA;
import lorvevia.mediaplayer.applemusicios.MusicApp;

/**
 * The demo app from its own start, and the ad-helper library on the demo's resources.
 */
@RunWith(DemoRunner.class)
public class AdHelperLibraryTest {

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; idle then runs
        // what those steps posted, so callers see a finished start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MusicApp.idle();
        return activity;
    }

    private boolean interstitialShows(Activity activity) {
        // Relies on MusicApp.screen adding "[dialog]" and the dialog's texts only for a showing
        // dialog, so a match means a shown dialog holds the text "Interstitial test_1".
        boolean shows = MusicApp.screen(activity).contains("[dialog] | Interstitial test_1");
        // Dismissing here stops a later call from seeing the same dialog still showing and
        // reporting it again.
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        return shows;
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        MusicApp.idle();
    }

    @Test
    public void theButtonsLoadAndShowInterstitialsEverySecondTimeOrByChance() {
        MainActivity activity = start();
        // getLayout, given the layout's id name as a string, must return the very view that
        // findViewById finds.
        assertSame(FbNative.getLayout(activity, "ll_home_test"), activity.findViewById(R.id.ll_home_test));
        // Startup has already put the native ad unit into the container as its first child.
        assertEquals(R.id.native_ad_unit, ((LinearLayout) activity.findViewById(R.id.ll_home_test)).getChildAt(0).getId());

        // Show with nothing loaded gives no dialog.
        click(activity, R.id.btn_show);
        assertFalse(interstitialShows(activity));
        click(activity, R.id.btn_load);
        click(activity, R.id.btn_show);
        assertTrue(interstitialShows(activity));

        // After a fresh load the loop button shows nothing on its first press and the interstitial
        // on its second.
        click(activity, R.id.btn_load);
        click(activity, R.id.btn_show_for_loop);
        assertFalse(interstitialShows(activity));
        click(activity, R.id.btn_show_for_loop);
        assertTrue(interstitialShows(activity));

        // Each block loads first, since, as the first block checks, show without a load gives no
        // dialog.
        click(activity, R.id.btn_load);
        // Called after a fresh load with 0 and then 100; the expectations are no interstitial for
        // the first call and one for the second.
        AA.showAdRandom("test_1", activity, 0);
        assertFalse(interstitialShows(activity));
        AA.showAdRandom("test_1", activity, 100);
        assertTrue(interstitialShows(activity));
    }

    @Test
    public void twoDemoScreensStartedTogetherEachGetTheirOwnNativeAd() {
        // create() alone, not setup(), so both activities exist before the looper runs; idle then
        // completes both starts together, and each container's child must carry its own activity
        // as context, not the other one's.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).create().get();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).create().get();
        MusicApp.idle();
        assertSame(first, ((LinearLayout) first.findViewById(R.id.ll_home_test)).getChildAt(0).getContext());
        assertSame(second, ((LinearLayout) second.findViewById(R.id.ll_home_test)).getChildAt(0).getContext());
    }

    @Test
    public void backShowsTheRateDialogAndFiveStarsOpenTheStorePage() {
        MainActivity activity = start();
        // Back on the main screen brings up the rate dialog while the activity keeps running until
        // a choice is made.
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Advancing the looper clock two seconds runs any delayed posts before the visibility
        // checks on the five-star frame and the front image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.fr_star_5).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.img_cc_front).getVisibility());

        rate.findViewById(R.id.star_3).performClick();
        // The star images are compared through the drawable resource each was created from: after
        // tapping the third star, it is checked and the fourth stays normal.
        assertEquals(R.drawable.ic_star_checked_tmpl2, shadowOf(((ImageView) rate.findViewById(R.id.star_3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_star_normal_tmpl1, shadowOf(((ImageView) rate.findViewById(R.id.star_4)).getDrawable()).getCreatedFromResId());
        // Five stars must start a view intent for the demo's own package page in the store, close
        // the dialog and finish the activity.
        rate.findViewById(R.id.star_5).performClick();
        MusicApp.idle();
        // The shadow records started activities instead of launching them; getNextStartedActivity
        // takes the oldest one recorded.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.minhtien.myapplication", store.getDataString());
        assertFalse(rate.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheRateDialogClosesItAndFinishes() {
        MainActivity activity = start();
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Down then up, as a real key press, because a Dialog handles back on ACTION_UP after it
        // has tracked the matching ACTION_DOWN.
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(rate.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bbbbbFillsTheActivitysAdUnitAndHidesAndShowsIt() {
        // A plain Activity given the library's ads_layout, so this check does not pass through the
        // demo's MainActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.ads_layout);
        AA.startNotShow(activity);
        Bbbbb.showForMe(activity);
        MusicApp.idle();
        // The filled texts carry the placement name native_placement, and the choices container
        // gets exactly one child.
        assertEquals("Ad native_placement", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sponsored by native_placement", ((TextView) activity.findViewById(R.id.sponsored_label)).getText().toString());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ad_choices_container)).getChildCount());
        Bbbbb.hideForMe();
        // hideForMe and showAgain take no activity, yet must change the unit inside this
        // activity's layout.
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_unit).getVisibility());
        Bbbbb.showAgain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_unit).getVisibility());
    }

    @Test
    public void fbNativeAddsATemplateOfItsHeightAndHidesTheContainerOnAFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AA.startNotShow(activity);
        // Template heights in dp for positions 0 to 3; the entry at index 4 is never read, since
        // position 4 expects no child at all.
        int[] heights = {100, 120, 300, 400, 0};
        float density = activity.getResources().getDisplayMetrics().density;
        for (int pos = 0; pos < heights.length; pos++) {
            LinearLayout container = new LinearLayout(activity);
            FbNative.initNative(activity, container, pos);
            MusicApp.idle();
            assertEquals(pos < 4 ? 1 : 0, container.getChildCount());
            // Heights are compared in pixels: at density 1.5, position 2 gives (int)(300*1.5)=450.
            if (pos < 4) assertEquals((int) (heights[pos] * density), container.getChildAt(0).getLayoutParams().height);
        }
        // The first container's load is started before idAdsNative changes and must still show
        // native_placement, so the placement in use is fixed when initNative is called rather than
        // when the looper runs the load.
        LinearLayout first = new LinearLayout(activity);
        FbNative.initNative(activity, first, 0);
        AA.idAdsNative = "second_placement";
        FbNative.initNative(activity, new LinearLayout(activity), 0);
        MusicApp.idle();
        assertEquals("Ad native_placement", ((TextView) ((LinearLayout) first.getChildAt(0)).getChildAt(0)).getText().toString());
        // An emptied idAdsNative is expected to end in the failure case, which sets the container
        // GONE rather than leaving it visible with no child.
        AA.idAdsNative = "";
        LinearLayout container = new LinearLayout(activity);
        FbNative.initNative(activity, container, 0);
        MusicApp.idle();
        assertEquals(View.GONE, container.getVisibility());
    }
}

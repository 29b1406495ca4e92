/*
 * Checks the settings screen and the native and exit ads that AdsConfig loads and shows. Settings
 * is opened by the main screen's btn_cancel_from_add_favorites button and built from the intent
 * that click recorded; its now-playing button is judged by the activity intent it records and the
 * ConstantIMusic statics it sets. The ad tests rely on the NativeAd stub, where an empty placement
 * id gets no fill and any other id loads once the main looper idles. ConstantIMusic fields are
 * static and shared, so a test sets the ones it depends on first.
 */
package lorvevia.mediaplayer.applemusicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import lorvevia.mediaplayer.applemusicios.adsfacebook.AdsConfig;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.MainIMusicActivity;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.SettingIMusicActivity;

/**
 * The settings screen, opened from the songs tab, and the ads of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdsTest {

    private SettingIMusicActivity openSettings() throws Exception {
        MainIMusicActivity main = MusicApp.start().get();
        main.findViewById(R.id.btn_cancel_from_add_favorites).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingIMusicActivity settings = Robolectric.buildActivity(SettingIMusicActivity.class, intent).setup().get();
        // Idles so the settings screen's native ad load is answered before the caller reads the
        // screen.
        MusicApp.idle();
        return settings;
    }

    /**
     * Returns the activity intent the button recorded, or null when it started none.
     */
    private Intent nowPlaying(SettingIMusicActivity settings) {
        settings.findViewById(R.id.btn_now_playing_setting).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsShowsItsNativeAdAndNowPlayingPlaysARandomHostSong() throws Exception {
        // Another test leaves this static true; false makes the button build a fresh playlist.
        ConstantIMusic.isPlayingMedia = false;
        SettingIMusicActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_layout_native_ads_activity_main).getVisibility());
        assertTrue(MusicApp.screen(settings), MusicApp.screen(settings).contains("Ad native_placement"));

        Intent intent = nowPlaying(settings);
        assertEquals(PlaylistIMusicActivity.class.getName(), intent.getComponent().getClassName());
        // With nothing playing, the host list becomes the playing list and a random start
        // position, 0 to 5 of its six songs, is picked, not marked as coming from the
        // notification.
        assertSame(ConstantIMusic.mListSongPlaylistHost, ConstantIMusic.mListSongPlaylist);
        assertTrue(ConstantIMusic.positionInAlbum >= 0 && ConstantIMusic.positionInAlbum < 6);
        assertFalse(ConstantIMusic.click_from_notification);
    }

    @Test
    public void nowPlayingReopensWhilePlayingToastsOnAnEmptyListAndTheArrowGoesBack() throws Exception {
        SettingIMusicActivity settings = openSettings();
        // A separate list stands for what is playing; with isPlayingMedia true the button reopens
        // the screen on it unchanged and sets click_from_notification.
        ArrayList<?> playing = ConstantIMusic.mListSongPlaylist = new ArrayList<>();
        ConstantIMusic.isPlayingMedia = true;
        assertEquals(PlaylistIMusicActivity.class.getName(), nowPlaying(settings).getComponent().getClassName());
        assertTrue(ConstantIMusic.click_from_notification);
        assertSame(playing, ConstantIMusic.mListSongPlaylist);

        // An empty host list stops the button even while media is playing: no activity start, a
        // toast instead.
        ConstantIMusic.mListSongPlaylistHost = new ArrayList<>();
        assertEquals(null, nowPlaying(settings));
        assertEquals("List Music Empty !", ShadowToast.getTextOfLatestToast());
        // The left arrow finishes the settings screen.
        settings.findViewById(R.id.btn_left).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogOnceItsAdLoadedAndExitFinishes() throws Exception {
        MainIMusicActivity main = MusicApp.start().get();
        // The exit ad has already loaded, so back shows the dialog instead of finishing.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(MusicApp.screen(main), MusicApp.screen(main).contains("Do you want to exit?"));
        assertFalse(main.isFinishing());
        // Exit closes the dialog and finishes the main screen.
        dialog.findViewById(R.id.btn_exit_ads).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFinishesWhenTheExitAdGotNoFill() throws Exception {
        MainIMusicActivity main = MusicApp.start().get();
        // Reloading the exit ad with an empty placement id gets no fill once idled; back must then
        // finish without showing the dialog.
        AdsConfig.loadNativeAdsExit(main, "");
        MusicApp.idle();
        main.onBackPressed();
        assertFalse(AdsConfig.dialogExitNativeAds.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loadAndShowExitAdsShowsTheDialogOnceItsAdLoadsAndNothingOnNoFill() throws Exception {
        MainIMusicActivity main = MusicApp.start().get();
        // Empty id: no fill, so nothing shows.
        AdsConfig.LoadAndShowExitAds(main, "");
        MusicApp.idle();
        assertFalse(AdsConfig.dialogExitNativeAds.isShowing());
        // Any other id loads after the idle, and the dialog shows with that ad.
        AdsConfig.LoadAndShowExitAds(main, "exit_placement");
        MusicApp.idle();
        assertTrue(AdsConfig.dialogExitNativeAds.isShowing());
        assertTrue(MusicApp.screen(main), MusicApp.screen(main).contains("Ad exit_placement"));
    }

    @Test
    public void fragmentNativeAdTellsItsListenerOfALoadOrAFailure() throws Exception {
        SettingIMusicActivity settings = openSettings();
        final StringBuilder told = new StringBuilder();
        // Records which callbacks run, in order.
        AdsConfig.setListener(new AdsConfig.Listener() {
            @Override
            public void clickApply() {
                told.append("apply ");
            }

            @Override
            public void clickCancel() {
                told.append("cancel ");
            }
        });
        // A fresh, unattached copy of the settings layout supplies the ad container to fill.
        View panel = settings.getLayoutInflater().inflate(R.layout.activity_setting, null);
        AdsConfig.setupNativeAdsFragmentMax(settings, panel, "fragment_placement");
        MusicApp.idle();
        // A load calls clickApply and leaves the container shown.
        assertEquals("apply ", told.toString());
        assertNotSame(View.GONE, panel.findViewById(R.id.ll_layout_native_ads_activity_main).getVisibility());
        // A failed load with an empty id calls clickCancel and hides the container.
        AdsConfig.setupNativeAdsFragmentMax(settings, panel, "");
        MusicApp.idle();
        assertEquals("apply cancel ", told.toString());
        assertEquals(View.GONE, panel.findViewById(R.id.ll_layout_native_ads_activity_main).getVisibility());
    }
}

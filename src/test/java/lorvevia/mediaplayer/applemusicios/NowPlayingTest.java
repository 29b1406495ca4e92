/*
 * Drives the now-playing screen and its playback service together under Robolectric. Setup taps
 * the first song of the main screen's songs list, builds PlaylistIMusicActivity from the intent
 * that tap recorded, and hands each recorded service start to one PlaylistProIMusicService built
 * here. Tests then click the screen's buttons and read its labels, the static player
 * PlaylistProIMusicService.mp, and the service's foreground and notification state. Song time
 * passes by idling the main looper for a set duration, so progress updates and song ends come
 * without real waiting. ConstantIMusic flags and position, mp and the activity's static seek bars
 * are shared static state, so setup clears repeat and shuffle first.
 */
package lorvevia.mediaplayer.applemusicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import lorvevia.mediaplayer.applemusicios.adsfacebook.DialogNativeAds;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.MainIMusicActivity;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusicios.service.PlaylistProIMusicService;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * The now-playing screen and its service, opened by a tap on the songs tab's first song.
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {
    /**
     * Kept so a test can pause, stop and destroy the screen itself.
     */
    private ActivityController<PlaylistIMusicActivity> controller;
    private PlaylistIMusicActivity activity;
    /**
     * Built on the first recorded service start and reused for later ones; null until then.
     */
    private PlaylistProIMusicService service;

    @Before
    public void openNowPlaying() throws Exception {
        // These static flags steer what a song's end does, and the repeat and shuffle tests leave
        // them set, so each test starts with both off.
        ConstantIMusic.isRepeat = ConstantIMusic.isShuffle = false;
        MainIMusicActivity main = MusicApp.start().get();
        ExpandableStickyListHeadersListView songs = (ExpandableStickyListHeadersListView) main.findViewById(R.id.lv_listsong_frg);
        // The sticky-header view wraps a plain ListView; the click goes to that inner list, whose
        // position 0 is the first song.
        shadowOf(songs.getWrappedList()).performItemClick(0);
        // The tap only records an intent; setup() creates, starts and resumes the screen from it.
        controller = Robolectric.buildActivity(PlaylistIMusicActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
        // The screen's start of the service is also only recorded, so it is run by hand here.
        runStartedService();
    }

    /**
     * The host starts no service by itself: the started intent is run through the service here.
     */
    private void runStartedService() {
        // Takes the next recorded service start off the queue, so each call consumes one start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Created once and fed each later start, as a running service would be, so
        // shadowOf(service) reflects every start.
        if (service == null) service = Robolectric.buildService(PlaylistProIMusicService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        MusicApp.idle();
    }

    /**
     * Clicks a view by id, then calls MusicApp.idle before the caller checks the result.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        MusicApp.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void playToTheEnd() {
        // Moves the main looper past the end of the current song: the whole duration plus one
        // second passes the end from any position, e.g. 160000 + 1000 ms for the first song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaylistProIMusicService.mp.getDuration() + 1000));
    }

    @Test
    public void showsTheTappedSongAndTheServicePlaysIt() {
        // The tapped song is the first of six; its 160000 ms shows as 2:40, since 160 s is 2 min
        // 40 s.
        assertEquals("1 Of 6", text(R.id.txt_number_song_playlist));
        assertEquals("7 Days - Orbit", text(R.id.txt_playlist_name_songs));
        assertEquals("Cleo Park", text(R.id.txt_playlist_name_artists));
        assertEquals("2:40", text(R.id.txt_songTotalDurationLabel));
        assertTrue(PlaylistProIMusicService.mp.isPlaying());
        assertEquals(160000, PlaylistProIMusicService.mp.getDuration());
    }

    @Test
    public void nextPreviousAndPlayPauseActOnThePlayer() {
        click(R.id.btnNext);
        assertEquals("2 Of 6", text(R.id.txt_number_song_playlist));
        assertEquals("Blue Morning - First Light", text(R.id.txt_playlist_name_songs));
        // Previous twice goes from song 2 to 1, then wraps from the first song to the last, 6 Of
        // 6.
        click(R.id.btnPrevious);
        click(R.id.btnPrevious);
        assertEquals("6 Of 6", text(R.id.txt_number_song_playlist));
        assertTrue(PlaylistProIMusicService.mp.isPlaying());
        // The foreground notification is updated to the new song's title.
        assertEquals("Zero Gravity", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        // Pausing also takes the service out of the foreground; playing again puts it back.
        click(R.id.btnPlay);
        assertFalse(PlaylistProIMusicService.mp.isPlaying());
        assertTrue(shadowOf(service).isForegroundStopped());
        click(R.id.btnPlay);
        assertTrue(PlaylistProIMusicService.mp.isPlaying());
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void progressFollowsThePlayerAndSeekingMovesIt() {
        // 65.5 s of looper time; the progress bar is updated as time passes, so it may lag a
        // little, between 64 s and 65.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        int progress = PlaylistIMusicActivity.songProgressBar.getProgress();
        assertTrue(progress > 64000 && progress <= 65500);
        // The label is m:ss; with progress between 64000 and 65500 it reads 1:04 or 1:05, e.g.
        // 65200 / 1000 % 10 = 5 gives 1:05.
        assertEquals("1:0" + progress / 1000 % 10, text(R.id.txt_songCurrentDurationLabel));
        // The listener is called directly with fromUser true, as a drag to 120000 ms would, and
        // the player must seek there.
        shadowOf(PlaylistIMusicActivity.songProgressBar).getOnSeekBarChangeListener()
                .onProgressChanged(PlaylistIMusicActivity.songProgressBar, 120000, true);
        MusicApp.idle();
        assertEquals(120000, PlaylistProIMusicService.mp.getCurrentPosition());
        // This bar's change is checked against the music stream volume, set here to 3.
        shadowOf(PlaylistIMusicActivity.skbLayoutSlideupBrightness).getOnSeekBarChangeListener()
                .onProgressChanged(PlaylistIMusicActivity.skbLayoutSlideupBrightness, 3, true);
        assertEquals(3, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void repeatAndShuffleFlipTheirFlagsAndLabels() {
        // Repeat on changes its label to Repeat Song.
        click(R.id.txt_playlist_repeat);
        assertTrue(ConstantIMusic.isRepeat);
        assertEquals("Repeat Song", text(R.id.txt_playlist_repeat));
        // Turning shuffle on clears repeat, and repeat's label goes back to Repeat.
        click(R.id.txt_shuffe_from_playlistt);
        assertTrue(ConstantIMusic.isShuffle);
        assertFalse(ConstantIMusic.isRepeat);
        assertEquals("Shuffle All", text(R.id.txt_shuffe_from_playlistt));
        assertEquals("Repeat", text(R.id.txt_playlist_repeat));
        // Shuffle is a toggle: a second click turns it off and restores its label.
        click(R.id.txt_shuffe_from_playlistt);
        assertFalse(ConstantIMusic.isShuffle);
        assertEquals("Shuffle", text(R.id.txt_shuffe_from_playlistt));
    }

    @Test
    public void aSongsEndMovesOnAsRepeatShuffleOrWrapSay() {
        // Previous from the first song goes to the last, so that song's end shows the wrap back to
        // 1 Of 6.
        click(R.id.btnPrevious);
        playToTheEnd();
        assertEquals("1 Of 6", text(R.id.txt_number_song_playlist));
        // With repeat on, the end of the song stays on the same position 0.
        click(R.id.txt_playlist_repeat);
        playToTheEnd();
        assertEquals(0, ConstantIMusic.positionInAlbum);
        // Shuffle on clears repeat; the next song is random, so only its range, 0 to 5, is
        // checked, and playback must go on.
        click(R.id.txt_shuffe_from_playlistt);
        playToTheEnd();
        assertTrue(ConstantIMusic.positionInAlbum >= 0 && ConstantIMusic.positionInAlbum < 6);
        assertTrue(PlaylistProIMusicService.mp.isPlaying());
    }

    @Test
    public void albumAndDoneFlipTheViewsAndATapInTheListPlaysThatSong() {
        // Child 0 of the content frame is the disk image, showing the default album picture.
        ImageView disk = (ImageView) ((android.view.ViewGroup) activity.findViewById(R.id.fr_layout_content_now_playing)).getChildAt(0);
        assertEquals(R.drawable.img_album_default, shadowOf(disk.getDrawable()).getCreatedFromResId());
        // The album button swaps the disk for the song list, with the playing song, index 0,
        // checked.
        click(R.id.img_album_playlist);
        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.fr_layout_content_now_playing)).getChildAt(0);
        assertTrue(list.isItemChecked(0));
        // A tap in the list only records a service start; running it moves playback to the second
        // song and the check to index 1.
        shadowOf(list).performItemClick(1);
        runStartedService();
        assertEquals("2 Of 6", text(R.id.txt_number_song_playlist));
        assertTrue(list.isItemChecked(1));
        // Done pops the list off the back stack and brings the disk back.
        click(R.id.txt_done_in_playlist);
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        disk = (ImageView) ((android.view.ViewGroup) activity.findViewById(R.id.fr_layout_content_now_playing)).getChildAt(0);
        // -1 means the drawable was not created from a resource id, so the default picture is no
        // longer shown.
        assertEquals(-1, shadowOf(disk.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theGiftShowsTheLoadingOverlayThenTheNativeAdDialogAndRefreshBindsTheNewAd() {
        // After the idle the ad has loaded: the loading overlay is hidden again and the gift
        // dialog is showing.
        click(R.id.btn_lucky);
        assertEquals(View.GONE, activity.findViewById(R.id.rlt_loading_ads).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The screen dump doubles as the failure message; the ad's title is "Ad " plus its
        // placement id, as NativeAd builds it.
        assertTrue(MusicApp.screen(activity), MusicApp.screen(activity).contains("[dialog] | Ad native_placement"));
        View callToAction = dialog.findViewById(R.id.native_ad_call_to_action);
        // Binding an ad sets a new click listener on the call to action, so a changed listener
        // after refresh shows a new ad was bound.
        View.OnClickListener firstAd = shadowOf(callToAction).getOnClickListener();
        dialog.findViewById(R.id.btn_refesh).performClick();
        MusicApp.idle();
        assertTrue(dialog.isShowing());
        assertNotSame(firstAd, shadowOf(callToAction).getOnClickListener());
        // Exactly one AdChoices view after refresh: the old one was replaced, not added to.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.ad_choices_container_lucky)).getChildCount());
    }

    @Test
    public void leavingTheScreenClosesTheGiftsDialogAndOneThatLoadsLaterDoesNotShow() {
        click(R.id.btn_lucky);
        // Destroying the screen with the dialog open must dismiss it.
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A second screen is destroyed right after its tap, with no idle between, so its ad
        // answers only after that screen is gone.
        ActivityController<PlaylistIMusicActivity> again = Robolectric.buildActivity(PlaylistIMusicActivity.class).setup();
        again.get().findViewById(R.id.btn_lucky).performClick();
        again.pause().stop().destroy();
        MusicApp.idle();
        // Only the first screen's dialog may ever have been shown; the late one must not appear.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof DialogNativeAds).count());
    }

    @Test
    public void theNotificationsTapReopensThePausedSongAndItsCloseStopsPlayback() throws Exception {
        // Plays 65.5 s then pauses, so the saved position reads 1:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        click(R.id.btnPlay);
        int paused = PlaylistProIMusicService.mp.getCurrentPosition();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("7 Days", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification has four actions; the one at index 3 is used as close below.
        assertEquals(4, notification.actions.length);
        // The tap on the notification only records an activity start, which is built here from its
        // intent, and the service start it causes is run too.
        notification.contentIntent.send();
        MusicApp.idle();
        Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(PlaylistIMusicActivity.class, reopen).setup();
        runStartedService();
        // The reopened screen restores the paused song's length and position without resuming
        // playback.
        assertEquals(160000, PlaylistIMusicActivity.songProgressBar.getMax());
        assertEquals(paused, PlaylistIMusicActivity.songProgressBar.getProgress());
        assertEquals("1:05", PlaylistIMusicActivity.txtSongCurrentDurationLabel.getText().toString());
        assertFalse(PlaylistProIMusicService.mp.isPlaying());
        // Close stops playback, clears all notifications and makes the service stop itself.
        notification.actions[3].actionIntent.send();
        MusicApp.idle();
        assertFalse(PlaylistProIMusicService.mp.isPlaying());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

/*
 * Plays the current playlist. Playback state, list position and the repeat and shuffle flags live
 * in ConstantIMusic's static fields, not in the service. Commands arrive as broadcasts registered
 * in onCreate; the notification's buttons send them through PendingIntents limited to this
 * package. onStartCommand either starts the song at positionInAlbum or, after a notification tap,
 * only refreshes the views. playSong ends in fillNowPlaying, which updates the activity's static
 * views and posts the notification, and a Handler loop moves the progress bar once a second while
 * playing. onCreate attaches the equalizer, bass boost and virtualizer to the player's audio
 * session and applies the saved settings.
 */
package lorvevia.mediaplayer.applemusicios.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Handler;
import android.os.IBinder;
import android.widget.SeekBar;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.MusicEffects;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;

import java.util.Random;

/**
 * Plays ConstantIMusic.mListSongPlaylist from positionInAlbum and answers the now-playing
 * broadcasts. On every song change it fills the now-playing views that PlaylistIMusicActivity
 * keeps in static fields and sends ACTION_UPDATE_DISK and ACTION_UPDATE_LIST.
 */
public class PlaylistProIMusicService extends Service implements MediaPlayer.OnCompletionListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * The same id is used by startForeground, notify and cancel, so all three act on one
     * notification.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "now_playing";

    /**
     * Static. It is created in onCreate and released in onDestroy, after which it cannot be used.
     */
    public static MediaPlayer mp;

    /**
     * Created when the service is built on the main thread, so the tick runnable runs there and
     * can touch views.
     */
    private final Handler mHandler = new Handler();
    private NotificationManager mNotificationManager;
    private AudioManager mAudioManager;

    private final Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            // Skipped when the activity's static progress bar is null. The loop below still keeps
            // itself going.
            if (PlaylistIMusicActivity.songProgressBar != null) {
                PlaylistIMusicActivity.songProgressBar.setMax(mp.getDuration());
                PlaylistIMusicActivity.songProgressBar.setProgress(mp.getCurrentPosition());
                PlaylistIMusicActivity.txtSongCurrentDurationLabel.setText(milliSecondsToTimer(mp.getCurrentPosition()));
            }
            // Rescheduled only while playing, so a pause ends the loop. ACTION_PLAY and playSong
            // start it again through updateProgressBar.
            if (mp.isPlaying()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConstantIMusic.ACTION_PLAY.equals(action)) {
                // Toggles play and pause. fillNowPlaying then swaps the button icon and switches
                // the notification between foreground and detached.
                if (mp.isPlaying()) {
                    mp.pause();
                } else {
                    mp.start();
                    updateProgressBar();
                }
                fillNowPlaying();
            } else if (ConstantIMusic.ACTION_NEXT.equals(action)) {
                // Next wraps to the start: with 5 songs, position 4 goes to 0.
                playSong((ConstantIMusic.positionInAlbum + 1) % ConstantIMusic.mListSongPlaylist.size());
            } else if (ConstantIMusic.ACTION_PRE.equals(action)) {
                int size = ConstantIMusic.mListSongPlaylist.size();
                // Adding size before the modulo keeps the result non-negative. With 5 songs,
                // position 0 gives (0 − 1 + 5) % 5 = 4, whereas −1 % 5 is −1 in Java.
                playSong((ConstantIMusic.positionInAlbum - 1 + size) % size);
            } else if (ConstantIMusic.ACTION_REPEAT.equals(action)) {
                ConstantIMusic.isRepeat = !ConstantIMusic.isRepeat;
                // Turning one of repeat or shuffle on turns the other off, so at most one is on.
                // Turning one off leaves the other as it was.
                if (ConstantIMusic.isRepeat) {
                    ConstantIMusic.isShuffle = false;
                }
            } else if (ConstantIMusic.ACTION_SHUFFLE.equals(action)) {
                ConstantIMusic.isShuffle = !ConstantIMusic.isShuffle;
                if (ConstantIMusic.isShuffle) {
                    ConstantIMusic.isRepeat = false;
                }
            } else if (ConstantIMusic.ACTION_CLOSE_NOTIFICATION.equals(action)) {
                // The player stops, and the foreground state and notification are removed before
                // the service ends itself.
                mp.stop();
                ConstantIMusic.isPlayingMedia = false;
                stopForeground(STOP_FOREGROUND_REMOVE);
                mNotificationManager.cancel(NOTIFICATION_ID);
                stopSelf();
            } else if (ConstantIMusic.ACTION_CLICK_NOTIFICATION.equals(action)) {
                // onStartCommand reads this flag to refresh the views instead of restarting the
                // song.
                ConstantIMusic.click_from_notification = true;
                // NEW_TASK is required when a non-activity context starts an activity.
                startActivity(new Intent(context, PlaylistIMusicActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
        mp.setOnCompletionListener(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel must exist before a notification can be posted on it. Low importance means
        // it makes no sound.
        mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.now_playing), NotificationManager.IMPORTANCE_LOW));
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        IntentFilter filter = new IntentFilter();
        // The receiver is registered once here and unregistered in onDestroy.
        for (String action : new String[]{ConstantIMusic.ACTION_PLAY, ConstantIMusic.ACTION_NEXT, ConstantIMusic.ACTION_PRE,
                ConstantIMusic.ACTION_REPEAT, ConstantIMusic.ACTION_SHUFFLE, ConstantIMusic.ACTION_CLOSE_NOTIFICATION,
                ConstantIMusic.ACTION_CLICK_NOTIFICATION}) {
            filter.addAction(action);
        }
        registerReceiver(mReceiver, filter);

        // Preferences must be ready before applySavedEffects reads them below.
        if (SharedPreferencesUtil.mSP == null) {
            new SharedPreferencesUtil(this);
        }
        // Priority 0 and the player's audio session bind each effect to this player's output. They
        // must be created after mp so the session id exists.
        ConstantIMusic.mEqualizer = new Equalizer(0, mp.getAudioSessionId());
        ConstantIMusic.mBassBosster = new BassBoost(0, mp.getAudioSessionId());
        ConstantIMusic.mVirtualizer = new Virtualizer(0, mp.getAudioSessionId());
        MusicEffects.applySavedEffects();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A reopened now-playing screen leaves the playing song alone and only gets its views filled.
        if (ConstantIMusic.click_from_notification) {
            fillNowPlaying();
            updateProgressBar();
        } else {
            playSong(ConstantIMusic.positionInAlbum);
        }
        return START_NOT_STICKY;
    }

    private void playSong(int position) {
        // The position is saved first, so fillNowPlaying and next/previous use the new index even
        // if loading the song fails.
        ConstantIMusic.positionInAlbum = position;
        SongsIMusicStruct song = ConstantIMusic.mListSongPlaylist.get(position);
        try {
            // reset returns the player to its idle state, so a new data source can be set while
            // another song is loaded or playing.
            mp.reset();
            mp.setDataSource(song.getSongpath());
            mp.prepare();
            mp.start();
            ConstantIMusic.isPlayingMedia = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillNowPlaying();
        updateProgressBar();
        // Tells receivers of these two actions that the song has changed.
        ConstantIMusic.broadcastIntent(this, ConstantIMusic.ACTION_UPDATE_DISK);
        ConstantIMusic.broadcastIntent(this, ConstantIMusic.ACTION_UPDATE_LIST);
    }

    /**
     * Fills the now-playing screen's views and the notification for the playing song.
     */
    private void fillNowPlaying() {
        SongsIMusicStruct song = ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum);
        // The icon shows the action a tap would take, so it is pause while playing and play while
        // paused.
        int playIcon = mp.isPlaying() ? R.drawable.pause_playlist_song_selector : R.drawable.play_playlist_song_selector;
        // A non-null txtNumberSongPlaylist is taken as the sign that all of the activity's static
        // views are set.
        if (PlaylistIMusicActivity.txtNumberSongPlaylist != null) {
            // The position is shown counting from 1: index 2 of 10 songs reads "3 Of 10".
            PlaylistIMusicActivity.txtNumberSongPlaylist.setText((ConstantIMusic.positionInAlbum + 1) + " Of " + ConstantIMusic.mListSongPlaylist.size());
            PlaylistIMusicActivity.txtPlaylistNameSongs.setText(song.getNameSong() + " - " + song.getAlbum());
            PlaylistIMusicActivity.txtPlaylistNameArtists.setText(song.getNameArtist());
            PlaylistIMusicActivity.txtSongTotalDurationLabel.setText(milliSecondsToTimer(song.getDurationSong()));
            PlaylistIMusicActivity.btnPlay.setImageResource(playIcon);
            // The service listens to both this bar and the volume slider below. onProgressChanged
            // tells them apart by reference.
            PlaylistIMusicActivity.songProgressBar.setOnSeekBarChangeListener(this);
            // skbLayoutSlideupBrightness is set up as a music-volume slider. Its max is the
            // stream's maximum volume and its progress is the current volume.
            PlaylistIMusicActivity.skbLayoutSlideupBrightness.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            PlaylistIMusicActivity.skbLayoutSlideupBrightness.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            PlaylistIMusicActivity.skbLayoutSlideupBrightness.setOnSeekBarChangeListener(this);
        }

        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(song.getNameSong())
                .setContentText(song.getNameArtist())
                .setContentIntent(broadcast(ConstantIMusic.ACTION_CLICK_NOTIFICATION))
                .addAction(android.R.drawable.ic_media_previous, getString(R.string.previous), broadcast(ConstantIMusic.ACTION_PRE))
                .addAction(playIcon, getString(mp.isPlaying() ? R.string.pause : R.string.play), broadcast(ConstantIMusic.ACTION_PLAY))
                .addAction(android.R.drawable.ic_media_next, getString(R.string.next), broadcast(ConstantIMusic.ACTION_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.close), broadcast(ConstantIMusic.ACTION_CLOSE_NOTIFICATION))
                .setOngoing(mp.isPlaying())
                .build();
        // While playing, the service runs in the foreground with an ongoing notification. When
        // paused, DETACH leaves the foreground but keeps the notification, and notify updates it
        // so it can be swiped away.
        if (mp.isPlaying()) {
            startForeground(NOTIFICATION_ID, notification);
        } else {
            stopForeground(STOP_FOREGROUND_DETACH);
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    private PendingIntent broadcast(String action) {
        // setPackage limits delivery to this app's receivers.
        Intent intent = new Intent(action).setPackage(getPackageName());
        return PendingIntent.getBroadcast(this, action.hashCode(), intent, 0);
    }

    private void updateProgressBar() {
        // Removing before posting keeps a single tick loop, so repeated calls do not speed up the
        // updates.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.post(mUpdateTimeTask);
    }

    /**
     * m:ss, so 185000 ms gives "3:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        // Integer division drops the remainder, so 185999 ms also gives "3:05". Minutes do not
        // roll over into hours: 3725000 ms gives "62:05".
        long seconds = milliseconds / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The same song when repeating, a random one when shuffling, else the next, wrapping at the end.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        int size = ConstantIMusic.mListSongPlaylist.size();
        // The current song's size is read before playSong runs. Repeat is checked first, but the
        // toggles already keep repeat and shuffle from both being on.
        if (ConstantIMusic.isRepeat) {
            playSong(ConstantIMusic.positionInAlbum);
        } else if (ConstantIMusic.isShuffle) {
            // The pick covers indices 0 to size − 1 and may choose the song that just ended.
            playSong(new Random().nextInt(size));
        } else {
            playSong((ConstantIMusic.positionInAlbum + 1) % size);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from the tick loop and from fillNowPlaying are not user changes, so
        // they do not come back here as seeks or volume changes.
        if (!fromUser) {
            return;
        }
        if (seekBar == PlaylistIMusicActivity.songProgressBar) {
            // Progress is in milliseconds, because the tick loop sets this bar's max to the song's
            // duration.
            mp.seekTo(progress);
            PlaylistIMusicActivity.txtSongCurrentDurationLabel.setText(milliSecondsToTimer(progress));
        } else {
            // Flag 0 changes the volume without showing the system volume panel.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onDestroy() {
        // The tick loop is stopped before release, because each tick calls into mp.
        mHandler.removeCallbacks(mUpdateTimeTask);
        unregisterReceiver(mReceiver);
        mp.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound. It runs only when started.
        return null;
    }
}

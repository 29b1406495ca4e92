/*
 * Prepares the setup the music app needs under Robolectric and holds the helpers the tests share.
 * putDeviceInPlace registers Store for the media authority and fills it from songs.csv, writing
 * album art files and media-player info for each song's path; start calls it and then launches
 * MainIMusicActivity. idle runs the main looper's queue, and screen flattens the visible texts of
 * the activity and of a showing dialog into one string for assertions.
 */
package lorvevia.mediaplayer.applemusicios;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvevia.mediaplayer.applemusicios.screensiosmusic.MainIMusicActivity;
import mediastore.MediaStoreProvider;

/**
 * The music app's start under Robolectric: puts in place what a device gives (the media-store
 * stand-in holding the songs of stubs/mediastore/songs.csv, album art for the albums marked so,
 * and media info for the songs' paths), launches the launcher activity and runs the main looper.
 */
public class MusicApp {

    public static void putDeviceInPlace() throws Exception {
        // AsyncTasks run their background part at once; their results wait on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before any insert, so every resolver call below reaches Store.
        Robolectric.setupContentProvider(Store.class, "media");
        // cursors is static and outlives a test, so it is emptied here and HelpersTest then counts
        // only the cursors of its own queries.
        Store.cursors.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Maps a genre name to the id its row was given, so each genre is inserted once and later
        // songs join the same row.
        Map<String, Long> genres = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                MusicApp.class.getResourceAsStream("/mediastore/songs.csv")))) {
            // Skips the header row; the columns that follow are title, artist, album, duration,
            // genre and an art flag.
            in.readLine();
            for (String line; (line = in.readLine()) != null; ) {
                // A plain split on commas, so no field may itself contain a comma.
                String[] f = line.split(",");
                ContentValues song = new ContentValues();
                song.put("title", f[0]);
                song.put("artist", f[1]);
                song.put("album", f[2]);
                song.put("duration", Long.parseLong(f[3]));
                song.put("_display_name", f[0] + ".mp3");
                // The same path is registered with ShadowMediaPlayer below, so a MediaPlayer given
                // this path finds its media info.
                song.put("_data", "/sdcard/Music/" + f[0] + ".mp3");
                if (f[5].equals("yes")) {
                    // One 64x64 PNG per album marked "yes", named after the album, so each further
                    // song of that album writes the same file again.
                    File art = new File(app.getCacheDir(), f[2] + ".png");
                    try (FileOutputStream out = new FileOutputStream(art)) {
                        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    song.put("album_art", art.getPath());
                }
                Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
                // MediaInfo takes the duration from the CSV and a preparation delay of 0, so
                // prepare completes without waiting.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/" + f[0] + ".mp3"),
                        new ShadowMediaPlayer.MediaInfo(Integer.parseInt(f[3]), 0));
                if (!genres.containsKey(f[4])) {
                    ContentValues genre = new ContentValues();
                    genre.put("name", f[4]);
                    genres.put(f[4], Long.parseLong(app.getContentResolver()
                            .insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genre).getLastPathSegment()));
                }
                ContentValues member = new ContentValues();
                // The song's own id comes the same way from its insert uri and links it to the
                // genre's members.
                member.put("audio_id", Long.parseLong(uri.getLastPathSegment()));
                app.getContentResolver().insert(MediaStore.Audio.Genres.Members.getContentUri("external", genres.get(f[4])), member);
            }
        }
    }

    /**
     * The media-store stand-in, keeping each cursor it hands out so that a test can see them
     * closed.
     */
    public static class Store extends MediaStoreProvider {
        /**
         * Static, so every Store instance and every caller share one record of cursors.
         */
        public static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Recorded before it is returned, so the list keeps it even after the caller closes
            // it.
            cursors.add(cursor);
            return cursor;
        }
    }

    public static ActivityController<MainIMusicActivity> start() throws Exception {
        putDeviceInPlace();
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MainIMusicActivity> controller = Robolectric.buildActivity(MainIMusicActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock, so delayed
        // posts stay queued until a test calls idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The visible texts of the activity's window, then those of a dialog that shows.
     */
    public static String screen(Activity activity) {
        StringBuilder text = new StringBuilder();
        texts(activity.getWindow().getDecorView(), text);
        // The latest dialog can already be dismissed, so its texts are added only while it shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("[dialog]");
            texts(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text is prefixed with " | ", giving strings such as " | Load | Ad
            // native_placement" that tests match with contains.
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

/*
 * Starts MainIMusicActivity through MusicApp.start, which fills the media store from songs.csv,
 * and checks each tab's list, the drill-down into artists, albums and genres, the song search and
 * adding favourites. The helpers click a view or a list row and then idle the main looper, so
 * fragment swaps and loads posted by the click have run before screen() reads the visible texts. A
 * tap that plays songs leaves its list and position in the static fields of ConstantIMusic, which
 * the tests read afterwards.
 */
package lorvevia.mediaplayer.applemusicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.MainIMusicActivity;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.PlaylistIMusicActivity;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * The main screen's tabs and lists, from MainIMusicActivity on the media store of songs.csv.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabsTest {
    private MainIMusicActivity activity;

    @Before
    public void start() throws Exception {
        // A fresh launch per test; putDeviceInPlace registers a new store, empties the cursor
        // record and inserts the rows of songs.csv again.
        activity = MusicApp.start().get();
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        MusicApp.idle();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.lv_list);
    }

    private void tapRow(ListView list, int position) {
        // Goes through the list's item click listener with the given adapter position, as a tap on
        // that row would.
        shadowOf(list).performItemClick(position);
        MusicApp.idle();
    }

    private String screen() {
        return MusicApp.screen(activity);
    }

    @Test
    public void aTabShowsItsFragmentInPinkAndGreysTheOthers() {
        tab(R.id.rdb_genres);
        assertTrue(screen(), screen().contains("Genres"));
        assertEquals(Color.parseColor("#ee2085"), ((RadioButton) activity.findViewById(R.id.rdb_genres)).getCurrentTextColor());
        // The grey check covers all four tabs other than the chosen one.
        for (int id : new int[]{R.id.rdb_playlist, R.id.rdb_artists, R.id.rdb_songs, R.id.rdb_albums}) {
            assertEquals(Color.parseColor("#929292"), ((RadioButton) activity.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void eachTabListsWhatTheStoreHolds() {
        // Startup has already loaded the six songs of the store into the host list, with "7 Days"
        // in position 0.
        assertEquals(6, ConstantIMusic.mListSongPlaylistHost.size());
        assertEquals("7 Days", ConstantIMusic.mListSongPlaylistHost.get(0).getNameSong());
        tab(R.id.rdb_artists);
        assertEquals(3, list().getAdapter().getCount());
        assertTrue(screen(), screen().contains("Anna Vale") && screen().contains("Cleo Park"));
        tab(R.id.rdb_albums);
        // Album rows carry the artist and a song count in the form "Anna Vale - 2 songs".
        assertTrue(screen(), screen().contains("Coastline") && screen().contains("Anna Vale - 2 songs"));
        tab(R.id.rdb_genres);
        // Genre rows use the form "name | count songs", here Jazz with 1 song and Pop with 3.
        assertTrue(screen(), screen().contains("Jazz | 1 songs") && screen().contains("Pop | 3 songs"));
        tab(R.id.rdb_playlist);
        // No favourites exist yet, so the playlist tab shows its empty text.
        assertTrue(screen(), screen().contains("Nothing here yet"));
    }

    @Test
    public void anArtistShowsItsSongsAndBackReturns() {
        tab(R.id.rdb_artists);
        // Row 1 of the artist list is Ben Ortega, whose two songs replace the three artist rows in
        // the same ListView.
        tapRow(list(), 1);
        assertTrue(screen(), screen().contains("Ben Ortega") && screen().contains("Harbour Lights") && screen().contains("Quiet Storm"));
        assertEquals(2, list().getAdapter().getCount());
        // btn_left_list returns to the artist rows; btn_right_list then shows a screen that
        // contains "Coastline".
        activity.findViewById(R.id.btn_left_list).performClick();
        MusicApp.idle();
        assertEquals(3, list().getAdapter().getCount());
        activity.findViewById(R.id.btn_right_list).performClick();
        MusicApp.idle();
        assertTrue(screen(), screen().contains("Coastline"));
    }

    @Test
    public void anAlbumShowsItsSongsAndBackReturns() {
        tab(R.id.rdb_albums);
        // Row 0 of the album list is Coastline, which holds two songs.
        tapRow(list(), 0);
        assertTrue(screen(), screen().contains("Coastline") && screen().contains("Harbour Lights"));
        assertEquals(2, list().getAdapter().getCount());
        activity.findViewById(R.id.btn_left_list).performClick();
        MusicApp.idle();
        assertEquals(3, list().getAdapter().getCount());
    }

    @Test
    public void aGenreListsItsSongsAndATapPlaysThem() {
        tab(R.id.rdb_genres);
        // Row 2 of the genre list is Rock; in its song list row 1 is Zero Gravity, and tapping it
        // must start PlaylistIMusicActivity with position 1 and the genre's songs stored in
        // ConstantIMusic.
        tapRow(list(), 2);
        assertTrue(screen(), screen().contains("Rock") && screen().contains("Zero Gravity"));
        tapRow(list(), 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistIMusicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, ConstantIMusic.positionInAlbum);
        assertEquals("Zero Gravity", ConstantIMusic.mListSongPlaylist.get(1).getNameSong());
    }

    @Test
    public void aSongTapOpensNowPlayingWithTheShownList() {
        ExpandableStickyListHeadersListView songs = (ExpandableStickyListHeadersListView) activity.findViewById(R.id.lv_listsong_frg);
        // The sticky-header list wraps a plain ListView, and row clicks go to that inner list; row
        // 2 is Evening Road, and the tap also sets isPlayingMedia.
        tapRow(songs.getWrappedList(), 2);
        assertEquals(PlaylistIMusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ConstantIMusic.positionInAlbum);
        assertEquals("Evening Road", ConstantIMusic.mListSongPlaylist.get(2).getNameSong());
        assertTrue(ConstantIMusic.isPlayingMedia);
    }

    @Test
    public void theSongsSearchFilters() {
        ((android.widget.EditText) activity.findViewById(R.id.edit_query_songs)).setText("ortega");
        ExpandableStickyListHeadersListView songs = (ExpandableStickyListHeadersListView) activity.findViewById(R.id.lv_listsong_frg);
        // Typing lower-case "ortega" leaves Ben Ortega's two songs, so the filter matches artist
        // names regardless of case.
        assertEquals(2, songs.getWrappedList().getAdapter().getCount());
        tapRow(songs.getWrappedList(), 1);
        // Row 1 of the filtered list is Quiet Storm, so the stored position and list both refer to
        // the filtered rows, not the full list.
        assertEquals("Quiet Storm", ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong());
    }

    @Test
    public void addedFavouritesShowInThePlaylistAndADuplicateIsRefused() {
        tab(R.id.rdb_playlist);
        // btn_right_list on the playlist tab opens the song list for adding; tapping row 1, Blue
        // Morning, adds it, toasts "Success !" and the playlist then shows it.
        activity.findViewById(R.id.btn_right_list).performClick();
        MusicApp.idle();
        ExpandableStickyListHeadersListView songs = (ExpandableStickyListHeadersListView) activity.findViewById(R.id.lv_listsong_frg);
        tapRow(songs.getWrappedList(), 1);
        assertEquals("Success !", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(), screen().contains("Playlist") && screen().contains("Blue Morning"));

        activity.findViewById(R.id.btn_right_list).performClick();
        MusicApp.idle();
        ((android.widget.EditText) activity.findViewById(R.id.edit_query_songs)).setText("blue");
        // The search "blue" leaves only Blue Morning; tapping it again is refused with "Exist !"
        // because it is already a favourite.
        assertEquals(1, songs.getWrappedList().getAdapter().getCount());
        tapRow(songs.getWrappedList(), 0);
        assertEquals("Exist !", ShadowToast.getTextOfLatestToast());
    }
}

package lorvevia.mediaplayer.applemusicios;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorvevia.mediaplayer.applemusicios.screensiosmusic.MainIMusicActivity;

/**
 * The music app's start command (see README): starts the launcher activity and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicAppStartTest {
    @Test
    public void startShowsTheSongsTab() throws Exception {
        MainIMusicActivity activity = MusicApp.start().get();
        String screen = MusicApp.screen(activity);
        System.out.println("Music app screen:" + screen);
        // The Songs tab is the one that shows at start, with both a song title and an artist on
        // screen.
        assertTrue(screen, screen.contains("Songs") && screen.contains("Blue Morning") && screen.contains("Anna Vale"));
    }
}

/*
 * Checks small helpers under Robolectric: the ModUtils string mapping and its inverse, frame
 * loading from assets by name and count, that the media-store queries close every cursor they
 * open, and one case of a view half covered by a later sibling.
 */
package lorvevia.mediaplayer.applemusicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.internal.b.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lorvevia.mediaplayer.applemusicios.adsfacebook.ModUtils;
import lorvevia.mediaplayer.applemusicios.querydata.ImusicQueryFromMediaStore;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void packageNameMappingRoundTrips() {
        // Pins the forward mapping on one input, then requires the inverse to restore a full
        // package name after a round trip.
        assertEquals("zyK1", ModUtils.changerStringtoAsIItoString("ab.1"));
        assertEquals("lorvevia.mediaplayer2", ModUtils.changerStringtoPackage(ModUtils.changerStringtoAsIItoString("lorvevia.mediaplayer2")));
    }

    @Test
    public void getFrameNamesFramesWithTwoDigitsAndSkipsMissingOnes() {
        // Frames are named with two digits; for a count of 40 the test expects 36 frames, because
        // names with no matching asset are skipped rather than failing the load.
        assertEquals(3, ModUtils.getFrame(RuntimeEnvironment.getApplication(), "giftnew/skeleton_", 3).getNumberOfFrames());
        assertEquals(36, ModUtils.getFrame(RuntimeEnvironment.getApplication(), "giftnew/skeleton_", 40).getNumberOfFrames());
    }

    @Test
    public void theGenreAndStorageQueriesCloseTheirCursors() throws Exception {
        MusicApp.putDeviceInPlace();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(3, ImusicQueryFromMediaStore.getGenres(context).size());
        ImusicQueryFromMediaStore.getMusicFromStorage(context);
        // putDeviceInPlace emptied Store.cursors, so the list holds only the cursors of the two
        // calls above, and each one of them must be closed.
        assertEquals(1 + 3 + 1 + 6, MusicApp.Store.cursors.size());
        for (Cursor cursor : MusicApp.Store.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void aViewHalfCoveredByALaterSiblingIsHalfVisible() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        FrameLayout frame = new FrameLayout(activity);
        View ad = new View(activity);
        View cover = new View(activity);
        cover.setBackgroundColor(Color.BLACK);
        frame.addView(ad, new FrameLayout.LayoutParams(100, 100));
        // The cover is added after the ad, so it is drawn over it, and its 50 px width spans half
        // of the ad's 100 px.
        frame.addView(cover, new FrameLayout.LayoutParams(50, 100));
        activity.setContentView(frame);
        controller.start().resume().visible();
        // The host's window manager does not report the window as visible, as a device's does.
        frame.getViewRootImpl().dispatchAppVisibility(true);
        MusicApp.idle();
        assertEquals(0.5, e.a(ad, activity), 0.001);
        // GONE takes the cover out of layout and drawing, so nothing overlaps the ad any more.
        cover.setVisibility(View.GONE);
        assertEquals(1.0, e.a(ad, activity), 0.001);
    }
}

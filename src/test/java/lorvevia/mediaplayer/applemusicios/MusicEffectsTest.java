/*
 * Opens MusicEffects the way the app does and checks that it shows the saved effect settings and
 * that changes reach both SharedPreferencesUtil and the effect objects in ConstantIMusic.
 * openEffects fills the store, sets the playlist and position, starts PlaylistIMusicActivity, runs
 * the service it asked for so the service creates the effects, gives the equalizer presets and
 * band levels, then clicks the EQ control and builds the activity it started. The effects must
 * exist before MusicEffects is set up, since the preset count it shows comes from
 * ConstantIMusic.mEqualizer.
 */
package lorvevia.mediaplayer.applemusicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusicios.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.MusicEffects;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusicios.service.PlaylistProIMusicService;

/**
 * The effects screen, opened by the now-playing screen's EQ control once the service has made
 * the effects.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicEffectsTest {

    private MusicEffects openEffects() throws Exception {
        MusicApp.putDeviceInPlace();
        // These fields are static and carry over between tests, so the list, position and
        // notification flag are set afresh.
        ConstantIMusic.mListSongPlaylist = ImusicQueryFromMediaStore.getAllListSong(RuntimeEnvironment.getApplication());
        ConstantIMusic.positionInAlbum = 0;
        ConstantIMusic.click_from_notification = false;
        PlaylistIMusicActivity nowPlaying = Robolectric.buildActivity(PlaylistIMusicActivity.class).setup().get();
        // Robolectric records service starts without running them, so the service intent is taken
        // and the service is created and given a start command by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(PlaylistProIMusicService.class, service).create().startCommand(0, 1);
        // Done after the service has run, since the equalizer it adjusts is the one the service
        // put in ConstantIMusic.
        deviceEqualizer(ConstantIMusic.mEqualizer);
        nowPlaying.findViewById(R.id.txt_eq_from_now_playlist).performClick();
        return Robolectric.buildActivity(MusicEffects.class, shadowOf(nowPlaying).getNextStartedActivity()).setup().get();
    }

    /**
     * The host's equalizer engine has no presets and no band levels until they are set: give it
     * five presets and flat bands, as a device's has.
     */
    private static void deviceEqualizer(Equalizer equalizer) {
        // Sets the preset count the engine reports, so getNumberOfPresets returns 5 and the preset
        // group gets five buttons.
        equalizer.setParameter(Equalizer.PARAM_GET_NUM_OF_PRESETS, (short) 5);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            // Every band gets level 0 so that reading band levels returns values, as on a device.
            equalizer.setBandLevel(band, (short) 0);
        }
    }

    private void drag(SeekBar seekBar, int progress) {
        // setProgress from code reports fromUser as false, so the listener is called again with
        // true, as a user's drag would call it.
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
    }

    @Test
    public void opensWithTheSavedValues() throws Exception {
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        // Settings are saved as strings: "1" for the switch and progress values such as "300".
        SharedPreferencesUtil.setturnON_OFEQUALIZER("1");
        SharedPreferencesUtil.setnumnberProgressBassBooster("300");
        SharedPreferencesUtil.setnumnberProgressVirtualize("700");
        MusicEffects effects = openEffects();
        assertTrue(((Switch) effects.findViewById(R.id.sw_equalizer)).isChecked());
        assertEquals(300, ((SeekBar) effects.findViewById(R.id.skb_bass_boost)).getProgress());
        assertEquals(700, ((SeekBar) effects.findViewById(R.id.skb_virtualizer)).getProgress());
        RadioGroup presets = (RadioGroup) effects.findViewById(R.id.rdg_presets);
        assertEquals(ConstantIMusic.mEqualizer.getNumberOfPresets(), presets.getChildCount());
        // Each preset button carries its preset index as a Short tag, and the checked button must
        // carry 3.
        assertEquals((short) 3, effects.findViewById(presets.getCheckedRadioButtonId()).getTag());
        assertTrue(ConstantIMusic.mEqualizer.getEnabled());
        // The saved progress of 300 is applied to the bass booster as its strength.
        assertEquals(300, ConstantIMusic.mBassBosster.getRoundedStrength());
    }

    @Test
    public void changesAreSavedAndReachTheServicesEffects() throws Exception {
        MusicEffects effects = openEffects();
        // Nothing was saved in this test, so the equalizer starts disabled.
        assertFalse(ConstantIMusic.mEqualizer.getEnabled());
        ((Switch) effects.findViewById(R.id.sw_equalizer)).performClick();
        assertEquals("1", SharedPreferencesUtil.getturnON_OFEQUALIZER());
        assertTrue(ConstantIMusic.mEqualizer.getEnabled());

        ((RadioButton) ((RadioGroup) effects.findViewById(R.id.rdg_presets)).getChildAt(1)).performClick();
        // Choosing preset 1 saves its index and sets the saved flag to "0"; moving a band
        // afterwards sets the flag to "1" and unchecks every preset, -1 being RadioGroup's
        // no-selection id.
        assertEquals("1", SharedPreferencesUtil.getpositionPresetEqualizer());
        assertEquals("0", SharedPreferencesUtil.getOn_SPPreOrCustom());
        assertEquals(1, ConstantIMusic.mEqualizer.getCurrentPreset());
        // Child 2 of ll_bands is taken as a band's SeekBar, and dragging it to 0 leaves the chosen
        // preset.
        drag((SeekBar) ((android.view.ViewGroup) effects.findViewById(R.id.ll_bands)).getChildAt(2), 0);
        assertEquals("1", SharedPreferencesUtil.getOn_SPPreOrCustom());
        assertEquals(-1, ((RadioGroup) effects.findViewById(R.id.rdg_presets)).getCheckedRadioButtonId());

        drag((SeekBar) effects.findViewById(R.id.skb_bass_boost), 500);
        drag((SeekBar) effects.findViewById(R.id.skb_virtualizer), 800);
        // Both drags are saved as strings and applied as strengths on the platform's 0 to 1000
        // scale, so 500 and 800 come back unchanged.
        assertEquals("500", SharedPreferencesUtil.getnumnberProgressBassBooster());
        assertEquals("800", SharedPreferencesUtil.getnumnberProgressVirtualize());
        assertEquals(500, ConstantIMusic.mBassBosster.getRoundedStrength());
        assertEquals(800, ConstantIMusic.mVirtualizer.getRoundedStrength());
    }
}

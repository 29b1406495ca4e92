package com.example.minhtien.myapplication;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import lorvevia.mediaplayer.applemusicios.MusicApp;

/**
 * The demo app's start command (see README): starts its launcher activity and prints its screen.
 */
@RunWith(DemoRunner.class)
public class DemoAppStartTest {
    @Test
    public void startShowsButtonsAndNativeAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MusicApp.idle();
        String screen = MusicApp.screen(activity);
        // Printed for the start command. The assertion message is the whole screen, so a failure
        // shows what was on it.
        System.out.println("Demo app screen:" + screen);
        assertTrue(screen, screen.contains("Load") && screen.contains("Ad native_placement"));
    }
}

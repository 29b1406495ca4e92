/*
 * Wires the main screen's buttons to ad-library calls, all using the same key "test_1": loading,
 * showing, showing through AA with a count of 2, and showing through AA with the value 90. On
 * creation it calls AA.startNotShow, fills a native-ad container and calls Val.loadExitAds.
 * Pressing back runs the rate-app flow instead of the default handling.
 */
package com.example.minhtien.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import centerworld.hepleradd.FbNative2;
import centerworld.librate.rateappv1.RateApp;
import lorvevia.mediaplayer.applemusicios.adsfacebook.ModUtils;
import centerworld.mysystem.AA;

import wid.pub.Val;

public class MainActivity extends Activity {

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so this method itself does not finish the
        // activity; only the RateApp call reacts to the back key.
        RateApp.startFiveStarRate(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView, so the layout already exists when the library receives this
        // activity.
        AA.startNotShow(this);
        ((Button) findViewById(R.id.btn_load)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Val.loadAds("test_1", MainActivity.this);
            }
        });
        ((Button) findViewById(R.id.btn_show)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Val.showAds("test_1", MainActivity.this);
            }
        });
        // The container is looked up by its resource name through ModUtils rather than by R.id.
        // The view found must be a LinearLayout, or the cast throws ClassCastException.
        FbNative2.initNative((LinearLayout) findViewById(ModUtils.findViewId(this, "ll_home_test")));
        findViewById(R.id.btn_show_for_loop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AA.showAdTimes("test_1", MainActivity.this, 2);
            }
        });
        findViewById(R.id.btn_show_for_random).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AA.showAdRandom("test_1", MainActivity.this, 90);
            }
        });

        Val.loadExitAds(this);
    }
}

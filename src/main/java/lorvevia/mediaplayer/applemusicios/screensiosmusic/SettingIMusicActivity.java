/*
 * Shows the settings screen, with back, rate-app and now-playing actions. Now-playing either
 * reopens PlaylistIMusicActivity on the current state when media is flagged as playing, or first
 * picks a random song from the host list. It writes that choice into the static ConstantIMusic
 * fields that PlaylistIMusicActivity reads in its onCreate. Rating tries the store app and then
 * falls back to the store's web page.
 */
package lorvevia.mediaplayer.applemusicios.screensiosmusic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.adsfacebook.AdsConfig;
import lorvevia.mediaplayer.applemusicios.adsfacebook.ModUtils;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusicios.view.ButtonIos;

import java.util.Random;

import wid.pub.Utils;

public class SettingIMusicActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rltRateApps;
    private ButtonIos btnBackSetting, btnNowPlayingSetting;
    private ImageButton btnLeft;

    private void findViews() {

        btnLeft = (ImageButton) findViewById(R.id.btn_left);
        btnBackSetting = (ButtonIos) findViewById(R.id.btn_back_setting);
        btnNowPlayingSetting = (ButtonIos) findViewById(R.id.btn_now_playing_setting);
        rltRateApps = (RelativeLayout) findViewById(R.id.rlt_rate_apps);

        btnBackSetting.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnNowPlayingSetting.setOnClickListener(this);
        rltRateApps.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBackSetting || v == btnLeft) {
            finish();
        } else if (v == rltRateApps) {
            launchMarket();
        } else if (v == btnNowPlayingSetting) {
            // An empty host list only shows a toast. This also keeps random.nextInt from being
            // called with a bound of zero, which would throw.
            if (!ConstantIMusic.mListSongPlaylistHost.isEmpty()) {


                // If something is already playing, the list and position are left unchanged and
                // the screen is simply reopened.
                if (ConstantIMusic.isPlayingMedia) {
                    ConstantIMusic.isPlayingMedia = true;
                    ConstantIMusic.click_from_notification = true;
                    Intent intent = new Intent(SettingIMusicActivity.this, PlaylistIMusicActivity.class);
                    startActivity(intent);
                } else {

                    Random random = new Random();
                    // nextInt(size) returns 0 to size-1; with 5 songs it yields 0–4, always a
                    // valid index for the get calls in PlaylistIMusicActivity.
                    int randomPosition = random.nextInt(ConstantIMusic.mListSongPlaylistHost.size());
                    ConstantIMusic.numbercategoryFragment = 2;
                    ConstantIMusic.positionInAlbum = randomPosition;
                    ConstantIMusic.isPlayingMedia = true;
                    ConstantIMusic.click_from_notification = false;
                    // This assigns the same list reference, so changes through either field are
                    // seen by both.
                    ConstantIMusic.mListSongPlaylist = ConstantIMusic.mListSongPlaylistHost;
                    Intent intentToPlayServiceActivity = new Intent(SettingIMusicActivity.this, PlaylistIMusicActivity.class);
                    startActivity(intentToPlayServiceActivity);
                }
            } else {
                ModUtils.showToast(getApplicationContext(), "List Music Empty !");
            }


        }
    }

    public void launchMarket() {
        // The market scheme needs an installed store app. Without one, startActivity throws
        // ActivityNotFoundException and the web page is tried; if that also fails, a toast is
        // shown.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + getPackageName())));
            } catch (Exception e1) {
                ModUtils.showToast(getApplicationContext(), "unable to find market app");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        //////find views
        findViews();
        // The instance is not kept; only its constructor runs.
        new SharedPreferencesUtil(SettingIMusicActivity.this);
        // The native ad is set up after findViews, once the layout is in place.
        AdsConfig.setupNativeAdsActivityMax(SettingIMusicActivity.this, Utils.getID(SettingIMusicActivity.this, "native_ads"));
    }
}

/*
 * Shows the now-playing screen for a playlist. It fills its labels from the shared playlist state
 * in ConstantIMusic, starts PlaylistProIMusicService, and sends each player control to the service
 * as a ConstantIMusic broadcast action. The content frame flips with a card animation between a
 * disk fragment and a song-list fragment, and mShowingBack, kept in step with the fragment back
 * stack, decides whether the next flip pushes or pops. The time labels, title labels, control
 * buttons and seek bars are public static fields, so they can be reached without holding this
 * activity. A gift button loads a native-ad dialog behind a looping loading animation.
 */
package lorvevia.mediaplayer.applemusicios.screensiosmusic;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.adsfacebook.AdsConfig;
import lorvevia.mediaplayer.applemusicios.adsfacebook.DialogNativeAds;
import lorvevia.mediaplayer.applemusicios.adsfacebook.ModUtils;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.fragments.ImusicDiskInNowPlayingFragment;
import lorvevia.mediaplayer.applemusicios.fragments.ImusicListSongInNowPlayingFragment;
import lorvevia.mediaplayer.applemusicios.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusicios.service.PlaylistProIMusicService;
import lorvevia.mediaplayer.applemusicios.view.TextviewIos;

import wid.pub.Utils;
import wid.pub.Val;

public class PlaylistIMusicActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener,
        ImusicDiskInNowPlayingFragment.OnFragmentDiskFromNowPlayingInteractionListener,
        ImusicListSongInNowPlayingFragment.OnFragmentListSongFromNowPlayingInteractionListener {

    private RelativeLayout rltPlaylistTitle, rltSeekbarTimeSongs, rltNamesongArtists, rltControlPlayer,
            rltPlaylistVolume, rltPlaylistShuffleAndRepeat;
    private RelativeLayout rlt_loading_ads;

    private ImageButton imgBackPlaylist, imgAlbumPlaylist;
    private ImageButton btn_lucky;
    private TextviewIos txtDoneInPlaylist, txtPlaylistRepeat, txtEqFromNowPlaylist, txtShuffeFromPlaylistt;
    private FrameLayout frLayoutContent;
    /**
     * These static views are reassigned by findViews on every onCreate, so they always point at
     * the most recently created instance's layout.
     */
    public static TextviewIos txtSongCurrentDurationLabel, txtSongTotalDurationLabel;
    public static TextviewIos txtPlaylistNameArtists, txtPlaylistNameSongs, txtNumberSongPlaylist;
    public static ImageButton btnPrevious, btnPlay, btnNext;
    public static SeekBar songProgressBar, skbLayoutSlideupBrightness;

    private Handler mHandler = new Handler();
    private ImusicDiskInNowPlayingFragment mImusicDiskInNowPlayingFragment;
    private ImusicListSongInNowPlayingFragment mListsongFromArtistsFragment;
    private Fragment mFramentContent;
    private FragmentManager managerContent;
    private FragmentTransaction transactionContent;
    /**
     * True while the fragment back stack has entries. onBackStackChanged recomputes it, and so
     * does a restore in onCreate.
     */
    private boolean mShowingBack = false;
    private ImageView imv_loadding_giftbox;
    private ImageView imgSaleVolume, imgUpVolume;
    /**
     * ad_lucky loops on the loading overlay while an ad loads, and image_lucky loops on the gift
     * button itself.
     */
    AnimationDrawable ad_lucky, image_lucky;
    /**
     * A new dialog replaces this one on each gift click, so the listener callbacks act on the
     * newest dialog.
     */
    DialogNativeAds dilogLucky;

    /**
     * Needs to run after setContentView, because every lookup reads the inflated activity_playlist
     * layout.
     */
    private void findViews() {
        btn_lucky = (ImageButton) findViewById(R.id.btn_lucky);
        imv_loadding_giftbox = (ImageView) findViewById(R.id.imv_loadding_giftbox);
        rlt_loading_ads = (RelativeLayout) findViewById(R.id.rlt_loading_ads);

        rltPlaylistTitle = (RelativeLayout) findViewById(R.id.rlt_playlist_title);
        imgBackPlaylist = (ImageButton) findViewById(R.id.img_back_playlist);
        txtNumberSongPlaylist = (TextviewIos) findViewById(R.id.txt_number_song_playlist);
        imgAlbumPlaylist = (ImageButton) findViewById(R.id.img_album_playlist);
        txtDoneInPlaylist = (TextviewIos) findViewById(R.id.txt_done_in_playlist);
        frLayoutContent = (FrameLayout) findViewById(R.id.fr_layout_content_now_playing);
        rltSeekbarTimeSongs = (RelativeLayout) findViewById(R.id.rlt_seekbar_time_songs);
        txtSongCurrentDurationLabel = (TextviewIos) findViewById(R.id.txt_songCurrentDurationLabel);
        songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
        txtSongTotalDurationLabel = (TextviewIos) findViewById(R.id.txt_songTotalDurationLabel);

        rltNamesongArtists = (RelativeLayout) findViewById(R.id.rlt_namesong_artists);
        txtPlaylistNameArtists = (TextviewIos) findViewById(R.id.txt_playlist_name_artists);
        txtPlaylistNameSongs = (TextviewIos) findViewById(R.id.txt_playlist_name_songs);

        rltControlPlayer = (RelativeLayout) findViewById(R.id.rlt_control_player);
        btnPrevious = (ImageButton) findViewById(R.id.btnPrevious);
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        btnNext = (ImageButton) findViewById(R.id.btnNext);

        rltPlaylistVolume = (RelativeLayout) findViewById(R.id.rlt_playlist_volume);
        skbLayoutSlideupBrightness = (SeekBar) findViewById(R.id.skb_layout_slideup_brightness);
        imgSaleVolume = (ImageView) findViewById(R.id.img_sale_volume);
        imgUpVolume = (ImageView) findViewById(R.id.img_up_volume);

        rltPlaylistShuffleAndRepeat = (RelativeLayout) findViewById(R.id.rlt_playlist_shuffle_and_repeat);
        txtPlaylistRepeat = (TextviewIos) findViewById(R.id.txt_playlist_repeat);
        txtEqFromNowPlaylist = (TextviewIos) findViewById(R.id.txt_eq_from_now_playlist);
        txtShuffeFromPlaylistt = (TextviewIos) findViewById(R.id.txt_shuffe_from_playlistt);

        //////set event

        imgBackPlaylist.setOnClickListener(this);
        imgAlbumPlaylist.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        txtPlaylistRepeat.setOnClickListener(this);
        txtDoneInPlaylist.setOnClickListener(this);
        txtEqFromNowPlaylist.setOnClickListener(this);
        txtShuffeFromPlaylistt.setOnClickListener(this);
        btn_lucky.setOnClickListener(this);

    }

    /**
     * Runs at the end of onCreate, so the service is sent a start request each time this screen is
     * created.
     */
    public void Loadsever() {
        Intent playIntentHome = new Intent(PlaylistIMusicActivity.this, PlaylistProIMusicService.class);
        startService(playIntentHome);
    }

    @Override
    public void onClick(View v) {
        if (v == imgBackPlaylist) {
            finish();
        } else if (v == imgAlbumPlaylist) {
            // The album button swaps in the song list and shows Done in its place; the Done branch
            // below reverses both the visibility change and the fragment.
            txtDoneInPlaylist.setVisibility(View.VISIBLE);
            imgAlbumPlaylist.setVisibility(View.GONE);
            mFramentContent = mListsongFromArtistsFragment;
            changeFragmentContent(mFramentContent);
        } else if (v == btnPrevious) {
            ConstantIMusic.broadcastIntent(PlaylistIMusicActivity.this, ConstantIMusic.ACTION_PRE);
        } else if (v == btnNext) {
            ConstantIMusic.broadcastIntent(PlaylistIMusicActivity.this, ConstantIMusic.ACTION_NEXT);
        } else if (v == btnPlay) {
            ConstantIMusic.broadcastIntent(PlaylistIMusicActivity.this, ConstantIMusic.ACTION_PLAY);
        } else if (v == txtDoneInPlaylist) {
            txtDoneInPlaylist.setVisibility(View.GONE);
            imgAlbumPlaylist.setVisibility(View.VISIBLE);
            mFramentContent = mImusicDiskInNowPlayingFragment;
            changeFragmentContent(mFramentContent);
        } else if (v == txtEqFromNowPlaylist) {
            Intent intentEqualizerIOS = new Intent(PlaylistIMusicActivity.this, MusicEffects.class);
            startActivity(intentEqualizerIOS);
        } else if (v == txtPlaylistRepeat) {
            // The labels are chosen from the flag's value before the broadcast is sent. If
            // isRepeat is already true, the label returns to "Repeat". Otherwise it becomes
            // "Repeat Song" and the shuffle label is reset to "Shuffle", so the two labels never
            // both show an active mode.
            if (ConstantIMusic.isRepeat) {
                txtPlaylistRepeat.setText("Repeat");
            } else {
                txtShuffeFromPlaylistt.setText("Shuffle");
                txtPlaylistRepeat.setText("Repeat Song");
            }
            ConstantIMusic.broadcastIntent(PlaylistIMusicActivity.this, ConstantIMusic.ACTION_REPEAT);
        } else if (v == txtShuffeFromPlaylistt) {

            // This mirrors the repeat branch. Choosing "Shuffle All" also resets the repeat label
            // to "Repeat".
            if (ConstantIMusic.isShuffle) {
                txtShuffeFromPlaylistt.setText("Shuffle");
            } else {
                txtShuffeFromPlaylistt.setText("Shuffle All");
                txtPlaylistRepeat.setText("Repeat");
            }
            ConstantIMusic.broadcastIntent(PlaylistIMusicActivity.this, ConstantIMusic.ACTION_SHUFFLE);
        } else if (v == btn_lucky) {
            // The overlay and its animation start before the dialog is built; each callback below
            // either hides them or restarts them.
            rlt_loading_ads.setVisibility(View.VISIBLE);

            ad_lucky.start();

            dilogLucky = new DialogNativeAds(PlaylistIMusicActivity.this, Utils.getID(PlaylistIMusicActivity.this, "native_ads"), new DialogNativeAds.Listener() {
                @Override
                public void showADs() {
                    ad_lucky.stop();
                    rlt_loading_ads.setVisibility(View.GONE);

                    // An ad that arrives after the screen is gone is not shown.
                    if (!isDestroyed()) {
                        dilogLucky.show();
                    }
                }

                @Override
                public void reFreshAds() {
                    rlt_loading_ads.setVisibility(View.VISIBLE);
                    ad_lucky.start();
                    if (dilogLucky.isShowing()) {
                        dilogLucky.dismiss();
                    }
                }

                @Override
                public void clickAds() {
                    if (dilogLucky.isShowing()) {
                        dilogLucky.dismiss();
                    }
                }

                @Override
                public void loadError() {
                    // On a load failure only the loading state is cleared, and no dialog is shown.
                    ad_lucky.stop();
                    rlt_loading_ads.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onBackStackChanged() {
        // For example, one flip to the song list leaves one entry, giving true; popping it leaves
        // zero, giving false.
        mShowingBack = (getFragmentManager().getBackStackEntryCount() > 0);
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        //////find views
        findViews();

        // If frame loading throws, ad_lucky and image_lucky still hold the empty
        // AnimationDrawables made just before. Later start and stop calls then act on an empty
        // animation rather than on null.
        try {
            ad_lucky = new AnimationDrawable();
            ad_lucky = ModUtils.getFrame(this, "giftnew/skeleton_", 36);
            ad_lucky.setOneShot(false);
            imv_loadding_giftbox.setImageDrawable(ad_lucky);

            image_lucky = new AnimationDrawable();
            image_lucky = ModUtils.getFrame1(this, "gift_", 2);
            image_lucky.setOneShot(false);
            btn_lucky.setImageDrawable(image_lucky);
            image_lucky.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Val.loadAndShow("load_and_show_playlist_activity", this);

        AdsConfig.showBannerAdsFB(PlaylistIMusicActivity.this, Utils.getID(PlaylistIMusicActivity.this, "banner"));

        // The instance is not kept; only its constructor runs.
        new SharedPreferencesUtil(PlaylistIMusicActivity.this);

        // Both fragments are built on every creation, but on a restore they are only flip targets;
        // the frame itself is refilled by the framework.
        mImusicDiskInNowPlayingFragment = new ImusicDiskInNowPlayingFragment();
        mListsongFromArtistsFragment = new ImusicListSongInNowPlayingFragment();
        getFragmentManager().addOnBackStackChangedListener(this);

        // Only a first creation puts the disk fragment into the frame. On recreation the framework
        // restores the fragments and back stack, so only mShowingBack needs recomputing.
        if (savedInstanceState == null) {
            mFramentContent = mImusicDiskInNowPlayingFragment;

            managerContent = getFragmentManager();
            transactionContent = managerContent.beginTransaction();
            transactionContent.replace(R.id.fr_layout_content_now_playing, mFramentContent);
            transactionContent.commit();

        } else {
            mShowingBack = (getFragmentManager().getBackStackEntryCount() > 0);
        }

        // positionInAlbum is zero-based. For example, position 2 in a 10-song list shows "3 Of
        // 10". The list must be non-empty with the position in range, or the get calls below
        // throw.
        txtNumberSongPlaylist.setText((ConstantIMusic.positionInAlbum + 1) + " Of " + ConstantIMusic.mListSongPlaylist.size());
        txtPlaylistNameSongs.setText(ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameSong() + " - " + ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getAlbum());
        txtPlaylistNameArtists.setText(ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getNameArtist());

        ////run the music player service

        Loadsever();
    }

    /**
     * A helper method to flip between two fragments.
     *
     * @param fr the fragment to show
     */
    private void changeFragmentContent(Fragment fr) {
        // If fragment already displayed back present it.
        if (mShowingBack) {
            // Popping undoes the last flip and ignores fr, which is correct only because the two
            // fragments alternate.
            getFragmentManager().popBackStack();
        } else {
            // Flip to the back.
            mShowingBack = true;
            // Create and commit a new fragment transaction that adds the fragment
            managerContent = getFragmentManager();
            // The four animators are enter, exit, pop-enter and pop-exit, so popping back also
            // plays a flip.
            transactionContent = managerContent.beginTransaction().
                    setCustomAnimations(R.animator.card_flip_left_in,
                            R.animator.card_flip_right_out,
                            R.animator.card_flip_left_in,
                            R.animator.card_flip_left_out);
            // addToBackStack is what lets the next call, or the back key, pop this flip.
            transactionContent.replace(R.id.fr_layout_content_now_playing, fr)
                    .addToBackStack(null);
            transactionContent.commit();
            // Defer an invalidation of the options menu (on modern devices, the action bar).
            mShowingBack = false;
            // Posting defers the menu refresh until the current message finishes. The flag was
            // just cleared because commit runs later, and onBackStackChanged sets mShowingBack
            // from the real count once the transaction executes.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    invalidateOptionsMenu();
                }
            });
        }
    }

    /**
     * This is required by the disk fragment's interface and does nothing here.
     */
    @Override
    public void onFragmentDiskFromNowPlayingInteraction() {
    }

    /**
     * This is required by the song-list fragment's interface; the Uri is ignored.
     */
    @Override
    public void onFragmentListSongFromNowPlayingInteraction(Uri uri) {

    }

    @Override
    protected void onDestroy() {
        // The banner and a shown gift dialog are released before the activity's own teardown.
        AdsConfig.onDestroyBannerAdsFB();
        // The dialog exists only after the gift button has been clicked, hence the null check.
        if (dilogLucky != null && dilogLucky.isShowing()) {
            dilogLucky.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The play button shows pause while the service's player is playing. Any exception,
            // such as from a null player, is caught, and the button keeps its current image.
            if (PlaylistProIMusicService.mp.isPlaying()) {
                btnPlay.setImageResource(R.drawable.pause_playlist_song_selector);
            } else {
                btnPlay.setImageResource(R.drawable.play_playlist_song_selector);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

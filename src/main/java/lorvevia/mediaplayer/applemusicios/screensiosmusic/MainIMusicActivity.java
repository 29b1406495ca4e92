/*
 * Hosts the music library screen, swapping one container frame between category fragments and
 * detail fragments. The swaps are driven by five tab radio buttons and by callbacks from the
 * fragments. onCreate sets up the layout, the tabs (songs preselected), ad startup and one
 * instance of each fragment, then shows the songs fragment. Tab state lives in categotyFrg, whose
 * indices 0 to 4 are shared by the click listener and the callbacks; mFramentContent holds the
 * fragment last requested for the container. Ad startup registers a shared listener, then loads
 * and shows ads from the App.start callback.
 */
package lorvevia.mediaplayer.applemusicios.screensiosmusic;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.facebook.AdConfig;
import com.facebook.AdsListener;
import com.facebook.App;
import com.facebook.RequestListener;
import com.facebook.ads.AdSettings;
import com.google.GReceiver;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.adsfacebook.AdsConfig;
import lorvevia.mediaplayer.applemusicios.fragments.ImusicAddFavoritesFragment;
import lorvevia.mediaplayer.applemusicios.fragments.ImusicListsongFromArtistsFragment;
import lorvevia.mediaplayer.applemusicios.fragments.ImusicMainAlbumsFragment;
import lorvevia.mediaplayer.applemusicios.fragments.ImusicMainArtistsFragment;
import lorvevia.mediaplayer.applemusicios.fragments.ImusicMainGenresFragment;
import lorvevia.mediaplayer.applemusicios.fragments.ImusicMainPlaylistFragment;
import lorvevia.mediaplayer.applemusicios.fragments.ImusicMainSongsFragment;
import lorvevia.mediaplayer.applemusicios.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusicios.view.RadioButtonIos;

import java.util.ArrayList;
import java.util.List;

import wid.pub.Loading;
import wid.pub.Utils;
import wid.pub.Val;

/**
 * Implements the callback interface of each fragment it hosts, so a fragment can ask the activity
 * to replace the container content or move the tab highlight.
 */
public class MainIMusicActivity extends FragmentActivity
        implements ImusicMainArtistsFragment.OnFragmentArtistsListener,
        ImusicMainArtistsFragment.OnFragmentArtistsToAlbumListener,
        ImusicListsongFromArtistsFragment.OnFragmentListSongFromArtistsListener,
        ImusicMainAlbumsFragment.OnFragmentAlbumListener,
        ImusicMainAlbumsFragment.OnFragmentAlbumToALLSongListener,
        ImusicMainGenresFragment.OnFragmentGenresToSongListener,
        ImusicAddFavoritesFragment.OnFragmentAddFavoritesInteractionListener,
        ImusicMainPlaylistFragment.OnFragmentFavoritesInteractionListener {
    /**
     * Fragment manager content
     */
    private FragmentManager managerContent;
    /**
     * Fragment transaction content
     */
    private FragmentTransaction transactionContent;

    /**
     * Filled by findViews; tab handling goes through categotyFrg, which looks up the same view ids
     * again.
     */
    private RadioButtonIos
            rdbPlaylist,
            rdbArtists,
            rdbSongs,
            rdbAlbums,
            rdbGenres;

    /**
     * Fragment instance chuong trinh chinh
     */
    private Fragment mFramentContent;

    /**
     * ImusicMainPlaylistFragment
     */
    private ImusicMainPlaylistFragment mImusicMainPlaylistFragment;
    /**
     * ImusicMainAlbumsFragment
     */
    private ImusicMainAlbumsFragment mImusicMainAlbumsFragment;
    /**
     * ImusicMainGenresFragment
     */
    private ImusicMainGenresFragment mImusicMainGenresFragment;
    /**
     * ImusicMainArtistsFragment
     */
    private ImusicMainArtistsFragment mImusicMainArtistsFragment;
    /**
     * ImusicMainSongsFragment
     */
    private ImusicMainSongsFragment mImusicMainSongsFragment;
    /**
     * ImusicAddFavoritesFragment
     */
    private ImusicAddFavoritesFragment mImusicAddFavoritesFragment;
    /**
     * List categoryFrg
     */
    private List<RadioButton> categotyFrg = new ArrayList<RadioButton>();

    /**
     * Each cast to RadioButtonIos throws ClassCastException if the layout view with that id is of
     * another type.
     */
    private void findViews() {
        rdbPlaylist = (RadioButtonIos) findViewById(R.id.rdb_playlist);
        rdbArtists = (RadioButtonIos) findViewById(R.id.rdb_artists);
        rdbSongs = (RadioButtonIos) findViewById(R.id.rdb_songs);
        rdbAlbums = (RadioButtonIos) findViewById(R.id.rdb_albums);
        rdbGenres = (RadioButtonIos) findViewById(R.id.rdb_genres);
    }

    /**
     * Static and shared by every instance; both onError and onLoaded dismiss the Loading
     * indicator, so it is closed whichever way a load ends, while onDismissed does nothing.
     */
    public static AdsListener adsListener = new AdsListener() {
        @Override
        public void onError(String s, String s1) {
            Loading.dismiss();
            Log.d("onError", s1);
        }

        @Override
        public void onLoaded(String s) {
            Loading.dismiss();
            Log.d("onLoaded", s);
        }

        @Override
        public void onDismissed(String s) {

        }
    };


    //test device
    public static void addTest(Activity context){
        // Reads the "test_id" entry through Utils.getAds and registers its ad id as a test device.
        AdSettings.addTestDevice(Utils.getAds(context, "test_id").getAdsId());
    }
    /**
     * Runs test device registration, receiver start and listener registration before App.start, so
     * the listener is already set when onFinish begins loading ads.
     */
    public void init(final Activity context) {

        addTest(context);

        AdSettings.addTestDevice("dcbd46382dd8b659ffda9cb2acffd26f");
        startReciver(context);
        AdConfig.setAdListener(adsListener);
        // onFinish ignores code, so the start ad, native exit ad and banner are requested on any
        // result.
        App.start(context, Utils.team, new RequestListener() {
            @Override
            public void onFinish(int code, String message) {
                Val.loadAndShow("start_app",context);
                // The calls below use MainIMusicActivity.this rather than context; onCreate passes
                // this, so both refer to the same activity there.
                AdsConfig.loadNativeAdsExit(MainIMusicActivity.this, Utils.getID(MainIMusicActivity.this,"native_ads"));
                AdsConfig.showBannerAdsFB(MainIMusicActivity.this, Utils.getID(MainIMusicActivity.this,"banner"));

                Log.d("onFinish", message);
            }
        });
    }

    /**
     * GReceiver is started only when Utils.is_public is true; otherwise this does nothing.
     */
    public static void startReciver(Activity context){
        if(Utils.is_public)
            GReceiver.start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new SharedPreferencesUtil(this);
        findViews();

        // Click listeners set here read the fragment fields only at click time, and no click can
        // be delivered before onCreate returns, so creating the fragments later in this method is
        // fine.
        initTitle();
        init(this);
        Log.d("native_ads+banner",Utils.getID(this,"native_ads")+Utils.getID(this,"banner"));

        // Each tab fragment is created once and reused, so every switch back to a tab shows the
        // same object again.
        mImusicMainPlaylistFragment = new ImusicMainPlaylistFragment();
        mImusicMainAlbumsFragment = new ImusicMainAlbumsFragment();
        mImusicMainGenresFragment = new ImusicMainGenresFragment();
        mImusicMainArtistsFragment = new ImusicMainArtistsFragment();
        mImusicMainSongsFragment = new ImusicMainSongsFragment();

        mImusicAddFavoritesFragment = new ImusicAddFavoritesFragment();



        // Songs is shown first to match tab index 2, which initTitle checks and highlights.
        mFramentContent = mImusicMainSongsFragment;
        changeFragmentContent(mFramentContent);
    }



    /**
     * Change fragment content
     *
     * @param  fr content fragment instance
     */
    private void changeFragmentContent(Fragment fr) {
        // replace removes whatever is in the container and adds fr; the transaction is not added
        // to the back stack, and commit applies it asynchronously.
        managerContent = getSupportFragmentManager();
        transactionContent = managerContent.beginTransaction();
        transactionContent.replace(R.id.frl_activity_feather_fragmentContent, fr);
        transactionContent.commit();
    }

    private void initTitle() {
        // Insertion order fixes the indices used everywhere else: 0 playlist, 1 artists, 2 songs,
        // 3 albums, 4 genres.
        categotyFrg.add((RadioButton) findViewById(R.id.rdb_playlist));
        categotyFrg.add((RadioButton) findViewById(R.id.rdb_artists));
        categotyFrg.add((RadioButton) findViewById(R.id.rdb_songs));
        categotyFrg.add((RadioButton) findViewById(R.id.rdb_albums));

        categotyFrg.add((RadioButton) findViewById(R.id.rdb_genres));

        categotyFrg.get(0).setOnClickListener(new MyOnClickListener(0));

        categotyFrg.get(1).setOnClickListener(new MyOnClickListener(1));

        // Preselects the songs tab in the highlight colour to match the initial content.
        categotyFrg.get(2).setChecked(true);
        categotyFrg.get(2).setTextColor(Color.parseColor("#ee2085"));
        categotyFrg.get(2).setOnClickListener(new MyOnClickListener(2));

        categotyFrg.get(3).setOnClickListener(new MyOnClickListener(3));
        categotyFrg.get(4).setOnClickListener(new MyOnClickListener(4));



    }

    /**
     * Holds the tab index it was built with. Clicking tab 3 greys 0, 1, 2 and 4, colours 3 pink
     * and shows the albums fragment. An index outside 0 to 4 would leave mFramentContent unchanged
     * and show it again, but initTitle passes only 0 to 4.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            categotyFrg.get(index).setChecked(true);
            for (int i = 0; i < categotyFrg.size(); i++) {
                if (i != index) {

                    categotyFrg.get(i).setTextColor(Color.parseColor("#929292"));


                }

            }


            categotyFrg.get(index).setTextColor(Color.parseColor("#ee2085"));
            if (index == 0) {
                mFramentContent = mImusicMainPlaylistFragment;
            } else if (index == 1) {
                mFramentContent = mImusicMainArtistsFragment;

            } else if (index == 2) {
                mFramentContent = mImusicMainSongsFragment;

            } else if (index == 3) {
                mFramentContent = mImusicMainAlbumsFragment;

            } else if (index == 4) {
                mFramentContent = mImusicMainGenresFragment;
            }


            // Replaces the container even when the chosen fragment is already the one showing.
            changeFragmentContent(mFramentContent);


        }

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity's own teardown.
        AdsConfig.onDestroyBannerAdsFB();
        super.onDestroy();
    }

    @Override
    public void onFragmentArtistsInteraction(String uri) {
        Log.e("MainIMusicActivity", uri);
        Fragment fr = null;
        fr = ImusicListsongFromArtistsFragment.newInstanceArtist("KEY_ARTISTS", uri);
        changeFragmentContent(fr);
    }

    @Override
    public void onFragmentAlbumInteraction(long uri) {
        Log.e("MainIMusicActivity", uri + "");
        Fragment fr = null;
        fr = ImusicListsongFromArtistsFragment.newInstanceAlbum("KEY_ARTISTS", uri);
        changeFragmentContent(fr);
    }

    @Override
    public void onBackPressed() {
        AdsConfig.showAds(MainIMusicActivity.this);
    }

    @Override
    public void onFragmentListSongFromArtistsInteraction(int id) {
        if (id == 1) {
            mFramentContent = mImusicMainArtistsFragment;
            changeFragmentContent(mFramentContent);
        } else if (id == 3) {
            mFramentContent = mImusicMainAlbumsFragment;
            changeFragmentContent(mFramentContent);
        }

    }

    @Override
    public void onFragmentArtistsToAlbumInteraction() {
        categotyFrg.get(3).setChecked(true);
        categotyFrg.get(3).setTextColor(Color.parseColor("#ee2085"));
        categotyFrg.get(1).setTextColor(Color.parseColor("#929292"));

        mFramentContent = mImusicMainAlbumsFragment;
        changeFragmentContent(mFramentContent);
    }

    @Override
    public void onFragmentAlbumToALLSongInteraction() {
        categotyFrg.get(2).setChecked(true);
        categotyFrg.get(2).setTextColor(Color.parseColor("#ee2085"));
        categotyFrg.get(3).setTextColor(Color.parseColor("#929292"));
        mFramentContent = mImusicMainSongsFragment;
        changeFragmentContent(mFramentContent);
    }

    @Override
    public void onFragmentGenresToSongInteraction() {
        categotyFrg.get(2).setChecked(true);
        categotyFrg.get(2).setTextColor(Color.parseColor("#ee2085"));
        categotyFrg.get(4).setTextColor(Color.parseColor("#929292"));
        mFramentContent = mImusicMainSongsFragment;
        changeFragmentContent(mFramentContent);
    }

    @Override
    public void onFragmentAddFavoritesInteraction() {
        mFramentContent = mImusicMainPlaylistFragment;
        changeFragmentContent(mFramentContent);
    }

    @Override
    public void onFragmentFavoritesInteraction() {
        mFramentContent = mImusicAddFavoritesFragment;
        changeFragmentContent(mFramentContent);
    }
}

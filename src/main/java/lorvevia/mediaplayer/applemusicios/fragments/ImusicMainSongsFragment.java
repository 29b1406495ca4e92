/*
 * Lists every song in the media store and lets the user narrow the list by search, jump to a
 * letter, and tap a song to play it. Each time the view is created, a background task reloads the
 * songs, publishes them as ConstantIMusic.mListSongPlaylistHost, builds the adapter, and then
 * applies whatever text is already in the search box. Later edits call filterData again, and it
 * always starts over from that host list. The tap handler, the search and the side bar all index
 * mSongsIMusicStructArrayList, so it must hold the same list the adapter shows.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.adaptersproimusic.MainSongAdapters;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusicios.screensiosmusic.SettingIMusicActivity;
import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;
import lorvevia.mediaplayer.applemusicios.view.ButtonIos;
import lorvevia.mediaplayer.applemusicios.view.ClearEditText;
import lorvevia.mediaplayer.applemusicios.view.SideBar;
import lorvevia.mediaplayer.applemusicios.view.TextviewIos;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Every song of the media store in a sticky-header list with the A-Z side bar and a search on
 * "song artist". It looks like add-favourites and shares its layout; its title control opens the
 * settings screen. The full list is also kept in ConstantIMusic.mListSongPlaylistHost.
 */
public class ImusicMainSongsFragment extends Fragment implements View.OnClickListener, TextWatcher,
        AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

    /**
     * Bound through the add-favourites layout's cancel button id. findViews relabels it Settings.
     */
    private ButtonIos btnSettingFromSongs;
    private TextviewIos txtCategorysFromSongs;
    private ClearEditText editQuerySongs;
    private TextView txtEmptySongs;
    private ExpandableStickyListHeadersListView lvListsongFrg;
    private ProgressBar prgLoadFrgSongs;
    private SideBar sbrFragmentSongsIndexName;

    /**
     * Null until the first load finishes. onTextChanged checks it, so typing before then does not
     * filter anything.
     */
    public MainSongAdapters mMainSongAdapters;
    /**
     * The list shown now: the whole host list, or the songs that match the search.
     */
    public ArrayList<SongsIMusicStruct> mSongsIMusicStructArrayList = new ArrayList<>();

    /**
     * Kept across onCreateView calls, so the layout is inflated and its listeners attached only
     * once per fragment instance.
     */
    private View view;

    private void findViews() {
        btnSettingFromSongs = (ButtonIos) view.findViewById(R.id.btn_cancel_from_add_favorites);
        txtCategorysFromSongs = (TextviewIos) view.findViewById(R.id.txt_categorys_from_add_favorites);
        editQuerySongs = (ClearEditText) view.findViewById(R.id.edit_query_songs);
        txtEmptySongs = (TextView) view.findViewById(R.id.txt_empty_add_favorites);
        lvListsongFrg = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lv_listsong_frg);
        prgLoadFrgSongs = (ProgressBar) view.findViewById(R.id.prg_load_frg_add_favorites);
        sbrFragmentSongsIndexName = (SideBar) view.findViewById(R.id.sbr_fragment_songs_index_name_add_favorites);

        // The shared layout's header is relabelled for this screen. The listeners all point at
        // this fragment.
        btnSettingFromSongs.setText(R.string.settings);
        txtCategorysFromSongs.setText(R.string.songs);
        btnSettingFromSongs.setOnClickListener(this);
        editQuerySongs.addTextChangedListener(this);
        lvListsongFrg.setOnItemClickListener(this);
        sbrFragmentSongsIndexName.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_add_favorites, container, false);
            findViews();
        }
        // The cached view may still belong to the previous container. A view can have only one
        // parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The songs are reloaded every time the view is created. THREAD_POOL_EXECUTOR runs the
        // task in parallel instead of queuing it behind other AsyncTasks on the default serial
        // executor.
        new GetListAllListSongTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes the shown list, which the search may have narrowed.
        ConstantIMusic.playList(getActivity(), mSongsIMusicStructArrayList, position);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSettingFromSongs) {
            startActivity(new Intent(getActivity(), SettingIMusicActivity.class));
        }
    }

    /**
     * Moves the list to the first song under the touched letter's header.
     */
    @Override
    public void onTouchingLetterChanged(String letter) {
        // This is a linear scan that stops at the first song whose header equals the letter. If no
        // header matches, the list does not move.
        for (int i = 0; i < mSongsIMusicStructArrayList.size(); i++) {
            if (MainSongAdapters.getHeader(mSongsIMusicStructArrayList.get(i)).equals(letter)) {
                lvListsongFrg.setSelection(i);
                return;
            }
        }
    }

    /**
     * Each query starts again from the whole host list; an empty query shows all of it.
     */
    private void filterData(String query) {
        ArrayList<SongsIMusicStruct> filterDataList = new ArrayList<SongsIMusicStruct>();
        for (SongsIMusicStruct song : ConstantIMusic.mListSongPlaylistHost) {
            // The song name and artist are joined with a space and matched without regard to case.
            // So "beatles" matches artist "The Beatles", and "yesterday the" matches the song
            // "Yesterday" by "The Beatles", because the query crosses the space.
            String name = song.getNameSong() + " " + song.getNameArtist();
            if (TextUtils.isEmpty(query) || name.toUpperCase().contains(query.toUpperCase())) {
                filterDataList.add(song);
            }
        }
        // A new list is assigned instead of editing an existing one, so mListSongPlaylistHost
        // stays complete for the next query.
        mSongsIMusicStructArrayList = filterDataList;
        mMainSongAdapters.setUpdateAdapter(filterDataList);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text typed while the task is still loading is skipped here. onPostExecute re-applies the
        // box's current text, so the query is not lost.
        if (mMainSongAdapters != null) {
            filterData(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public class GetListAllListSongTask extends AsyncTask<Void, Void, ArrayList<SongsIMusicStruct>> {
        /**
         * The activity from onCreateView. It is used for the media-store query and for the
         * adapter.
         */
        Context mContext;

        public GetListAllListSongTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown and the empty message hidden until the result arrives.
            prgLoadFrgSongs.setVisibility(View.VISIBLE);
            txtEmptySongs.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SongsIMusicStruct> doInBackground(Void... params) {
            return ImusicQueryFromMediaStore.getAllListSong(mContext);
        }

        @Override
        protected void onPostExecute(ArrayList<SongsIMusicStruct> list) {
            super.onPostExecute(list);
            prgLoadFrgSongs.setVisibility(View.GONE);
            // Published before filterData runs, because filterData reads only this host list.
            ConstantIMusic.mListSongPlaylistHost = list;
            // The empty message is shown only when the media store returned no songs at all, not
            // when a search matches nothing.
            txtEmptySongs.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            // The adapter starts on the full list. The filterData call below then swaps in the
            // list that matches the search box, which may be all of it.
            mMainSongAdapters = new MainSongAdapters(mContext, list);
            lvListsongFrg.setAdapter(mMainSongAdapters);
            filterData(editQuerySongs.getText().toString());
        }
    }
}

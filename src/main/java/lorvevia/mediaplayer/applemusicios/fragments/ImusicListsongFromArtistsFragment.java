/*
 * Lists the songs of either one artist or one album on top of the shared list screen, choosing
 * which from the type of the value in its arguments. Each factory stores the caller's key under
 * ARG_KEY and the value under that key, and onCreate reads them back. From then on, a non-null
 * mArtist means artist mode and null means album mode, and every later method branches on that.
 * Taps play from the loaded list at the tapped row.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.adaptersproimusic.MainSongAdapters;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;

import java.util.ArrayList;

/**
 * The songs of one artist (newInstanceArtist) or one album (newInstanceAlbum). Back returns to the
 * artists (1) or the albums (3).
 */
public class ImusicListsongFromArtistsFragment extends ImusicListFragment<SongsIMusicStruct> {
    private static final String ARG_KEY = "key";

    private String mArtist;
    private long mIdAlbum;
    private OnFragmentListSongFromArtistsListener mListener;

    public static ImusicListsongFromArtistsFragment newInstanceArtist(String key, String artist) {
        ImusicListsongFromArtistsFragment fragment = new ImusicListsongFromArtistsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        // The String stored here is what onCreate takes as artist mode.
        args.putString(key, artist);
        fragment.setArguments(args);
        return fragment;
    }

    public static ImusicListsongFromArtistsFragment newInstanceAlbum(String key, long idAlbum) {
        ImusicListsongFromArtistsFragment fragment = new ImusicListsongFromArtistsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        // Stored as a long, which Bundle.get hands back boxed as a Long; that is the case onCreate
        // treats as album mode.
        args.putLong(key, idAlbum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getArguments().getString(ARG_KEY);
        Object value = getArguments().get(key);
        // The mode comes from the value's type: a String is an artist name, and anything else is
        // unboxed as an album id.
        if (value instanceof String) {
            mArtist = (String) value;
        } else {
            mIdAlbum = (Long) value;
        }
    }

    @Override
    protected void setUpTitle() {
        // In album mode the generic albums label shows until makeAdapter replaces it with the
        // album's own name.
        txtTitleList.setText(mArtist != null ? mArtist : getString(R.string.albums));
        btnLeftList.setText(mArtist != null ? R.string.artists : R.string.albums);
        btnRightList.setVisibility(View.GONE);
    }

    @Override
    protected ArrayList<SongsIMusicStruct> loadList(Context context) {
        return mArtist != null ? ImusicQueryFromMediaStore.getListSongForArtist(context, mArtist)
                : ImusicQueryFromMediaStore.getListSongForAlbum(context, mIdAlbum);
    }

    @Override
    protected ListAdapter makeAdapter(ArrayList<SongsIMusicStruct> list) {
        // The album name comes from the first song, so an album with no songs keeps the generic
        // title.
        if (mArtist == null && !list.isEmpty()) {
            txtTitleList.setText(list.get(0).getAlbum());
        }
        return new MainSongAdapters(getActivity(), list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Plays from mList, the list showList last stored, starting at the row index.
        ConstantIMusic.playList(getActivity(), mList, position);
    }

    @Override
    public void onClick(View v) {
        // Only the left control reports here, because setUpTitle hides the right one.
        if (v == btnLeftList && mListener != null)
            mListener.onFragmentListSongFromArtistsInteraction(mArtist != null ? 1 : 3);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface, or attaching fails with a
            // ClassCastException naming it.
            mListener = (OnFragmentListSongFromArtistsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentListSongFromArtistsListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentListSongFromArtistsListener {
        void onFragmentListSongFromArtistsInteraction(int id);
    }
}

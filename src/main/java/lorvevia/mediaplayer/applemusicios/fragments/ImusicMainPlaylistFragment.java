/*
 * Shows the saved favourite songs as a list, filling in the hook methods of ImusicListFragment:
 * setUpTitle sets the header, loadList reads the favourites from SharedPreferencesUtil, and
 * makeAdapter wraps them in MainSongAdapters. A tap on a row plays the inherited mList from that
 * row. The Add button is passed on to the host activity, which must implement
 * OnFragmentFavoritesInteractionListener.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.adaptersproimusic.MainSongAdapters;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;

import java.util.ArrayList;

/**
 * The favourites, read again each time the screen shows. The Add control opens add-favourites.
 */
public class ImusicMainPlaylistFragment extends ImusicListFragment<SongsIMusicStruct> {
    /**
     * The host activity. It is set in onAttach and cleared in onDetach, so onClick's null check
     * stops a detached fragment from calling back into it.
     */
    private OnFragmentFavoritesInteractionListener mListener;

    @Override
    protected void setUpTitle() {
        txtTitleList.setText(R.string.playlist);
        // Only the right header button is used on this screen, so the left one is removed from the
        // layout.
        btnLeftList.setVisibility(View.GONE);
        btnRightList.setText(R.string.add);
    }

    @Override
    protected ArrayList<SongsIMusicStruct> loadList(Context context) {
        // null until the first favourite is saved
        return SharedPreferencesUtil.getListFavorites();
    }

    @Override
    protected ListAdapter makeAdapter(ArrayList<SongsIMusicStruct> list) {
        return new MainSongAdapters(getActivity(), list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the tapped row's index in mList, the list held by the base class, so
        // playback starts from that song.
        ConstantIMusic.playList(getActivity(), mList, position);
    }

    @Override
    public void onClick(View v) {
        // Only the right header button is handled. Before attach or after detach mListener is
        // null, so the click does nothing.
        if (v == btnRightList && mListener != null)
            mListener.onFragmentFavoritesInteraction();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, when the fragment is
            // attached, not later on the first click. The rethrown exception names the activity.
            mListener = (OnFragmentFavoritesInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentFavoritesInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity, which decides what the Add button opens.
     */
    public interface OnFragmentFavoritesInteractionListener {
        void onFragmentFavoritesInteraction();
    }
}

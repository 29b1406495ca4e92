/*
 * Shows two levels in one list: the genres, and, after a tap, the songs of that genre. mGenreSongs
 * tells which level is showing. Genre rows come from the usual background load through
 * makeAdapter. A genre tap instead queries that genre's members directly and puts a
 * MainSongAdapters on the list, leaving mList holding the genres. The left control returns by
 * resetting state in setUpTitle and showing mList again without a reload; the right control hands
 * off to the host.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.app.Activity;
import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.adaptersproimusic.MainSongAdapters;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusicios.structdata.GenresIMusicStruct;
import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The genres with their song counts. A tap lists that genre's songs in the same list, and the
 * left control goes back to the genres.
 */
public class ImusicMainGenresFragment extends ImusicListFragment<GenresIMusicStruct> {
    private OnFragmentGenresToSongListener mListener;
    /**
     * The songs of the tapped genre while they are shown, else null.
     */
    private ArrayList<SongsIMusicStruct> mGenreSongs;

    @Override
    protected void setUpTitle() {
        // Reset here because setUpTitle runs both on each onCreateView and on the left control, so
        // both paths land back in genre mode.
        mGenreSongs = null;
        txtTitleList.setText(R.string.genres);
        btnLeftList.setVisibility(View.GONE);
        btnRightList.setText(R.string.songs);
    }

    @Override
    protected ArrayList<GenresIMusicStruct> loadList(Context context) {
        return ImusicQueryFromMediaStore.getGenres(context);
    }

    @Override
    protected ListAdapter makeAdapter(ArrayList<GenresIMusicStruct> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (GenresIMusicStruct genre : list) {
            Map<String, Object> row = new HashMap<>();
            row.put("title", genre.getNameGenres());
            // For example, a genre of 7 songs gives "7 songs".
            row.put("subtitle", genre.getNumberSongInGenres() + " songs");
            rows.add(row);
        }
        return new SimpleAdapter(getActivity(), rows, R.layout.item_library, new String[]{"title", "subtitle"},
                new int[]{R.id.txt_item_title, R.id.txt_item_subtitle});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In song mode the position indexes the genre's songs, not mList.
        if (mGenreSongs != null) {
            ConstantIMusic.playList(getActivity(), mGenreSongs, position);
            return;
        }
        GenresIMusicStruct genre = mList.get(position);
        // The songs are queried at tap time through the genre's external members URI, not through
        // GetListTask, so no progress bar shows.
        mGenreSongs = ImusicQueryFromMediaStore.getListSongForGenres(getActivity(),
                MediaStore.Audio.Genres.Members.getContentUri("external", genre.getIdGrenres()));
        txtTitleList.setText(genre.getNameGenres());
        btnLeftList.setText(R.string.genres);
        btnLeftList.setVisibility(View.VISIBLE);
        // mList stays the genre list, so the left control can bring it back without another load.
        lvList.setAdapter(new MainSongAdapters(getActivity(), mGenreSongs));
    }

    @Override
    public void onClick(View v) {
        if (v == btnLeftList) {
            setUpTitle();
            // showList rebuilds the genre adapter from the kept mList and updates the empty text.
            showList(mList);
        } else if (v == btnRightList && mListener != null) {
            mListener.onFragmentGenresToSongInteraction();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface, or attaching fails with a
            // ClassCastException naming it.
            mListener = (OnFragmentGenresToSongListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentGenresToSongListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentGenresToSongListener {
        void onFragmentGenresToSongInteraction();
    }
}

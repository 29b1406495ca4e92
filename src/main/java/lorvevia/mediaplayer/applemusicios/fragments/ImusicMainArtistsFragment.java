/*
 * Lists every artist name from the media store on the shared list screen. A tap passes the
 * artist's name to the host activity, and the right control asks the host to switch to albums. The
 * host must implement both listener interfaces, which are checked at attach.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusicios.structdata.ArtistIMusicStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ImusicMainArtistsFragment extends ImusicListFragment<ArtistIMusicStruct> {
    private OnFragmentArtistsListener mListener;
    private OnFragmentArtistsToAlbumListener mToAlbumListener;

    @Override
    protected void setUpTitle() {
        txtTitleList.setText(R.string.artists);
        btnLeftList.setVisibility(View.GONE);
        btnRightList.setText(R.string.albums);
    }

    @Override
    protected ArrayList<ArtistIMusicStruct> loadList(Context context) {
        return ImusicQueryFromMediaStore.getListArtist(context);
    }

    @Override
    protected ListAdapter makeAdapter(ArrayList<ArtistIMusicStruct> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ArtistIMusicStruct artist : list) {
            // Each row is a map with the single key the adapter binds. The explicit type arguments
            // make it a Map<String, Object> so it fits the rows list.
            rows.add(Collections.<String, Object>singletonMap("title", artist.getStrArtist()));
        }
        return new SimpleAdapter(getActivity(), rows, R.layout.item_library, new String[]{"title"}, new int[]{R.id.txt_item_title});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The host receives the artist's name, not an id.
        if (mListener != null)
            mListener.onFragmentArtistsInteraction(mList.get(position).getStrArtist());
    }

    @Override
    public void onClick(View v) {
        // setUpTitle hides the left control, so only the right one can act here.
        if (v == btnRightList && mToAlbumListener != null)
            mToAlbumListener.onFragmentArtistsToAlbumInteraction();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentArtistsListener) activity;
            // Both casts share one try block, so a host lacking either interface fails with the
            // same message.
            mToAlbumListener = (OnFragmentArtistsToAlbumListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentArtistsListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Both listeners are cleared so the null checks stop callbacks to a detached activity.
        mToAlbumListener = null;
    }

    public interface OnFragmentArtistsListener {
        void onFragmentArtistsInteraction(String uri);
    }

    public interface OnFragmentArtistsToAlbumListener {
        void onFragmentArtistsToAlbumInteraction();
    }
}

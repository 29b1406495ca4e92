/*
 * Lists every album on the shared list screen. Each album becomes a row map for a SimpleAdapter
 * over item_library, holding its art, its title and a subtitle with the artist and song count. A
 * tap hands the album's id to the host activity, and the right control asks the host to switch to
 * all songs. The host must implement both listener interfaces, which are checked at attach.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusicios.structdata.AlbumIMusicStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImusicMainAlbumsFragment extends ImusicListFragment<AlbumIMusicStruct> {
    private OnFragmentAlbumListener mListener;
    private OnFragmentAlbumToALLSongListener mToAllSongListener;

    @Override
    protected void setUpTitle() {
        txtTitleList.setText(R.string.albums);
        btnLeftList.setVisibility(View.GONE);
        btnRightList.setText(R.string.songs);
    }

    @Override
    protected ArrayList<AlbumIMusicStruct> loadList(Context context) {
        return ImusicQueryFromMediaStore.getAlbumSongs(context);
    }

    /**
     * The album's art where the media store has it, else the plain album placeholder.
     */
    @Override
    protected ListAdapter makeAdapter(ArrayList<AlbumIMusicStruct> list) {
        // This is called from onPostExecute, on the UI thread, and makes one art lookup per album.
        List<Map<String, Object>> rows = new ArrayList<>();
        for (AlbumIMusicStruct album : list) {
            Map<String, Object> row = new HashMap<>();
            Uri art = ImusicQueryFromMediaStore.getAlbumartURI(getActivity(), album.getIdAlbum());
            // SimpleAdapter binds an Integer to an ImageView as a drawable resource and a String
            // as a URI, so the art is stored as one or the other. The cast to Object gives both
            // arms of the conditional a common type.
            row.put("art", art == null ? (Object) R.drawable.img_album_default : art.toString());
            row.put("title", album.getNameAlbum());
            // For example, artist Foo with 12 songs gives "Foo - 12 songs".
            row.put("subtitle", album.getAlbArtist() + " - " + album.getNumberSonginAlbum() + " songs");
            rows.add(row);
        }
        return new SimpleAdapter(getActivity(), rows, R.layout.item_library, new String[]{"art", "title", "subtitle"},
                new int[]{R.id.img_item_art, R.id.txt_item_title, R.id.txt_item_subtitle});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mList and the adapter rows are in the same order, so the position picks the tapped
        // album.
        if (mListener != null)
            mListener.onFragmentAlbumInteraction(mList.get(position).getIdAlbum());
    }

    @Override
    public void onClick(View v) {
        if (v == btnRightList && mToAllSongListener != null)
            mToAllSongListener.onFragmentAlbumToALLSongInteraction();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts share one try block, so a host lacking either interface fails with the same
        // message.
        try {
            mListener = (OnFragmentAlbumListener) activity;
            mToAllSongListener = (OnFragmentAlbumToALLSongListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentAlbumListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Both listeners are cleared so the null checks stop callbacks to a detached activity.
        mToAllSongListener = null;
    }

    public interface OnFragmentAlbumListener {
        void onFragmentAlbumInteraction(long uri);
    }

    public interface OnFragmentAlbumToALLSongListener {
        void onFragmentAlbumToALLSongInteraction();
    }
}

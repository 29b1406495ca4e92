/*
 * Adapts a song list for the sticky-header list. getView fills one song row, while getHeaderView
 * and getHeaderId both derive from getHeader, so neighbouring rows whose names share a first
 * letter share one header. setUpdateAdapter replaces the list reference without copying it, then
 * asks the view to redraw.
 */
package lorvevia.mediaplayer.applemusicios.adaptersproimusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Song rows (song and artist) under a header holding the song name's first letter, '#' for a name
 * that does not start with a letter.
 */
public class MainSongAdapters extends BaseAdapter implements StickyListHeadersAdapter {
    private final LayoutInflater mInflater;
    private ArrayList<SongsIMusicStruct> mList;

    public MainSongAdapters(Context mContext, ArrayList<SongsIMusicStruct> mList) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    public void setUpdateAdapter(ArrayList<SongsIMusicStruct> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * A null name becomes empty, and the name is trimmed and upper-cased. So "  abba" gives "A",
     * while "1999" or "" give "#". Only the ASCII letters A to Z get a header of their own;
     * anything else, such as "É", falls under "#".
     */
    public static String getHeader(SongsIMusicStruct song) {
        String name = song.getNameSong() == null ? "" : song.getNameSong().trim().toUpperCase();
        return !name.isEmpty() && name.charAt(0) >= 'A' && name.charAt(0) <= 'Z' ? name.substring(0, 1) : "#";
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SongsIMusicStruct getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot, not a song, once setUpdateAdapter
        // swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_song, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_item_name_song)).setText(mList.get(position).getNameSong());
        ((TextView) convertView.findViewById(R.id.txt_item_name_artist)).setText(mList.get(position).getNameArtist());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_header, parent, false);
        }
        ((TextView) convertView).setText(getHeader(mList.get(position)));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header letter's char code is the header id: 'A' gives 65 and '#' gives 35. Equal ids
        // on adjacent rows are what group those rows under one header.
        return getHeader(mList.get(position)).charAt(0);
    }
}

/*
 * Lists ConstantIMusic.mListSongPlaylist, the shared playing list, in a ListView built in code. It
 * marks ConstantIMusic.positionInAlbum as the checked and scrolled-to row. showList rebuilds the
 * adapter on each onStart and on each update broadcast received while started; the receiver is
 * registered in onStart and removed in onStop. A tap writes the new position into the shared
 * state, starts PlaylistProIMusicService, and hands the song's media store URI to the hosting
 * activity.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import lorvevia.mediaplayer.applemusicios.adaptersproimusic.MainSongAdapters;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.service.PlaylistProIMusicService;

/**
 * The playing list with the playing song checked, shown again on ACTION_UPDATE_LIST. A tap plays
 * that song through the service.
 */
public class ImusicListSongInNowPlayingFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView lvListSongNowPlaying;
    private OnFragmentListSongFromNowPlayingInteractionListener mListener;

    private final BroadcastReceiver mUpdateListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showList();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lvListSongNowPlaying = new ListView(getActivity());
        // Single choice mode is what allows setItemChecked below to mark exactly one row.
        lvListSongNowPlaying.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvListSongNowPlaying.setOnItemClickListener(this);
        return lvListSongNowPlaying;
    }

    private void showList() {
        // A new adapter is built on every call, so the view shows whatever list the shared field
        // holds at that moment.
        lvListSongNowPlaying.setAdapter(new MainSongAdapters(getActivity(), ConstantIMusic.mListSongPlaylist));
        lvListSongNowPlaying.setItemChecked(ConstantIMusic.positionInAlbum, true);
        // setSelection scrolls the checked row into view.
        lvListSongNowPlaying.setSelection(ConstantIMusic.positionInAlbum);
    }

    @Override
    public void onStart() {
        super.onStart();
        showList();
        getActivity().registerReceiver(mUpdateListReceiver, new IntentFilter(ConstantIMusic.ACTION_UPDATE_LIST));
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(mUpdateListReceiver);
        super.onStop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both shared fields are written before startService, so they already name the tapped song
        // when the start request is sent.
        ConstantIMusic.positionInAlbum = position;
        ConstantIMusic.click_from_notification = false;
        getActivity().startService(new Intent(getActivity(), PlaylistProIMusicService.class));
        // The URI is the song's id appended to the external audio content URI; for example, id 42
        // gives EXTERNAL_CONTENT_URI followed by /42.
        if (mListener != null)
            mListener.onFragmentListSongFromNowPlayingInteraction(ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ConstantIMusic.mListSongPlaylist.get(position).getIdSong()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface, or attaching fails with a
            // ClassCastException naming it.
            mListener = (OnFragmentListSongFromNowPlayingInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentListSongFromNowPlayingInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onItemClick skips the callback once the fragment is detached.
        mListener = null;
    }

    public interface OnFragmentListSongFromNowPlayingInteractionListener {
        void onFragmentListSongFromNowPlayingInteraction(Uri uri);
    }
}

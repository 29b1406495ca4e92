/*
 * Shows the art of the song at ConstantIMusic.positionInAlbum in ConstantIMusic.mListSongPlaylist,
 * both shared static state, in a single ImageView built in code. showDisk redraws it on each
 * onStart and on each update broadcast received while the fragment is started. The receiver is
 * registered in onStart and unregistered in onStop, so those calls must stay paired. Taps on the
 * picture go to the hosting activity through the listener interface.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.querydata.ImusicQueryFromMediaStore;

/**
 * The playing song's album art, or the album placeholder, shown again on ACTION_UPDATE_DISK.
 */
public class ImusicDiskInNowPlayingFragment extends Fragment implements View.OnClickListener {
    private ImageView imgDiskNowPlaying;
    private OnFragmentDiskFromNowPlayingInteractionListener mListener;

    private final BroadcastReceiver mUpdateDiskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDisk();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no layout file: the ImageView itself is the fragment's view, and FIT_CENTER
        // keeps the whole art visible inside it.
        imgDiskNowPlaying = new ImageView(getActivity());
        imgDiskNowPlaying.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgDiskNowPlaying.setOnClickListener(this);
        return imgDiskNowPlaying;
    }

    /**
     * The shared position is read on every call, so this shows whatever song is current at that
     * moment. positionInAlbum must index inside mListSongPlaylist, or get throws.
     */
    private void showDisk() {
        Uri art = ImusicQueryFromMediaStore.getAlbumartURI(getActivity(),
                ConstantIMusic.mListSongPlaylist.get(ConstantIMusic.positionInAlbum).getIdAbum());
        // A null URI from the media store lookup means there is no art for that album id.
        if (art != null) {
            imgDiskNowPlaying.setImageURI(art);
        } else {
            imgDiskNowPlaying.setImageResource(R.drawable.img_album_default);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Drawing before registering keeps the view current even if no broadcast ever arrives.
        showDisk();
        getActivity().registerReceiver(mUpdateDiskReceiver, new IntentFilter(ConstantIMusic.ACTION_UPDATE_DISK));
    }

    @Override
    public void onStop() {
        // Unregistering a receiver that is not registered throws, so this must only follow the
        // matching registration in onStart.
        getActivity().unregisterReceiver(mUpdateDiskReceiver);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (mListener != null)
            mListener.onFragmentDiskFromNowPlayingInteraction();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface. Any other activity fails at attach
            // with a ClassCastException naming it.
            mListener = (OnFragmentDiskFromNowPlayingInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentDiskFromNowPlayingInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here so the null check in onClick stops calls to a detached activity.
        mListener = null;
    }

    public interface OnFragmentDiskFromNowPlayingInteractionListener {
        void onFragmentDiskFromNowPlayingInteraction();
    }
}

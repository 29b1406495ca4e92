/*
 * Holds process-wide playback state shared between screens: broadcast action names, the current
 * play queue and its position, repeat, shuffle and playing flags, and the audio effect objects.
 * Screens read and write these statics directly. playList copies the chosen list in and opens
 * PlaylistIMusicActivity, and broadcastIntent sends one of the ACTION values.
 */
package lorvevia.mediaplayer.applemusicios.constantproimusic;

import android.content.Context;
import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

import lorvevia.mediaplayer.applemusicios.screensiosmusic.PlaylistIMusicActivity;
import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;

import java.util.ArrayList;

public class ConstantIMusic {
	/**
	 * Broadcast action strings; senders and receivers must use these exact values.
	 */
	public static String ACTION_NEXT = "lorvevia.next_apple_music_vpro_red_ikame4",
	ACTION_SHUFFLE = "lorvevia.shuffle_apple_music_vpro_red_ikame4",
	ACTION_REPEAT = "lorvevia.repeat_apple_music_vpro_red_ikame4",
	ACTION_UPDATE_DISK ="lorvevia.updatedisk_apple_music_vpro_red_ikame4",
	ACTION_UPDATE_LIST ="lorvevia.updatelist_apple_music_vpro_red_ikame4",
	ACTION_CLICK_NOTIFICATION ="lorvevia.click_notification_apple_music_vpro_red_ikame4",
	ACTION_CLOSE_NOTIFICATION = "lorvevia.close_notification_apple_music_vpro_red_ikame4",
	ACTION_PLAY="lorvevia.play_apple_music_vpro_red_ikame4",
	ACTION_PRE = "lorvevia.pre_apple_music_vpro_red_ikame4";
	/**
	 * Queue being played; playList replaces it with a copy, so later edits to the caller's list do
	 * not change it.
	 */
	public static ArrayList<SongsIMusicStruct> mListSongPlaylist = new ArrayList<SongsIMusicStruct>();
	public static ArrayList<SongsIMusicStruct> mListSongPlaylistHost = new ArrayList<SongsIMusicStruct>();
	public static boolean isRepeat = false;
	public static boolean isShuffle = false;
	public static boolean isPlayingMedia = false;

	
	/**
	 * playList resets this to false when playback starts from a song list.
	 */
	public static boolean click_from_notification = false;

	public static int numbercategoryFragment = 1;

	/**
	 * Index into mListSongPlaylist of the song to play; set by playList.
	 */
	public static int positionInAlbum;
	
	public static int getPositionInAlbumHost;
	
	
	public static Equalizer mEqualizer;
	public static BassBoost mBassBosster;
	public static Virtualizer mVirtualizer;
	public static int sPos_ItemContact_Clicked;

	/**
	 * The intent carries only the action, with no component or extras, so it reaches every
	 * receiver registered for that action.
	 */
	public static void broadcastIntent(Context mContext, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Plays list from position on the now-playing screen; every song list calls this.
	 */
	public static void playList(Context mContext, ArrayList<SongsIMusicStruct> list, int position) {
		mListSongPlaylist = new ArrayList<SongsIMusicStruct>(list);
		positionInAlbum = position;
		isPlayingMedia = true;
		click_from_notification = false;
		mContext.startActivity(new Intent(mContext, PlaylistIMusicActivity.class));
	}
}

/*
 * Keeps the app's settings in a private SharedPreferences file: a Gson-serialized favorites song
 * list, plus string flags and levels for notifications and the equalizer. The constructor fills
 * the static mSP and mEditor fields, so one instance must be built before any static getter or
 * setter runs; until then they throw NullPointerException. Every value is stored as a string, and
 * each setter commits at once through the shared editor.
 */
package lorvevia.mediaplayer.applemusicios.querydata;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPreferencesUtil {
    /**
     * This is the name of the preferences file; every key below lives in this one file.
     */
    private static final String SPNAME = "iMusicSharesPrefrencesUtil";
    public static SharedPreferences mSP;
    public static SharedPreferences.Editor mEditor;
    Context mcontext;
    private  static String mListFavorites = "mListFavorites";
    private  static String On_Off_Notification = "On_Off_Notification";
    private  static final String SPPreOrCustom = "SPPreOrCustom";
    private  static final String turnON_OFEQUALIZER = "turnON_OFEQUALIZER";
    private  static final String positionPresetEqualizer="positionPresetEqualizer";
    private  static final String numnberProgressBassBooster ="numnberProgressBassBooster";
    private  static final String numnberProgressVirtualize="numnberProgressVirtualize";

    /**
     * Each construction replaces the static handle and editor that every static method uses.
     */
    public SharedPreferencesUtil(Context mContext){
        mcontext = mContext;
        mSP = mcontext.getSharedPreferences(SPNAME ,mContext.MODE_PRIVATE);
        mEditor = mSP.edit();
    }

    /**
     * Serializes the whole list to JSON and stores it under one key, replacing any earlier list;
     * commit writes synchronously before returning.
     */
    public static void setListFavorites(ArrayList<SongsIMusicStruct> mList) {
        Gson gson = new Gson();
        String strJson = gson.toJson(mList);
        mEditor.putString(mListFavorites, strJson);
        mEditor.commit();
    }

    public static ArrayList<SongsIMusicStruct> getListFavorites() {
        ArrayList<SongsIMusicStruct> mList = new ArrayList<>();
        Gson gson = new Gson();
        // When no list is stored, the default is a single space, which Gson reads as an empty
        // document and returns null for, not an empty list.
        String strJson = mSP.getString(mListFavorites, " ");
        Type type = new TypeToken<ArrayList<SongsIMusicStruct>>() {}.getType();
        mList  = gson.fromJson(strJson, type);
        return mList;
    }


    /**
     * Returns "0" when no value has been saved.
     */
    public static String getOn_Off_Notification() {
        String pin = mSP.getString(On_Off_Notification, "0");
        return pin;
    }

    public static void setOn_Off_Notification(String pass) {
        mEditor.putString(On_Off_Notification, pass);
        mEditor.commit();
    }

    public static String getOn_SPPreOrCustom() {
        String pin = mSP.getString(SPPreOrCustom, "0");
        return pin;
    }

    public static void setOn_SPPreOrCustom(String pass) {
        mEditor.putString(SPPreOrCustom, pass);
        mEditor.commit();
    }

    public static String getturnON_OFEQUALIZER() {
        String pin = mSP.getString(turnON_OFEQUALIZER, "0");
        return pin;
    }

    public static void setturnON_OFEQUALIZER(String pass) {
        mEditor.putString(turnON_OFEQUALIZER, pass);
        mEditor.commit();
    }

    /**
     * Unlike the other keys, this one defaults to "3" when nothing has been saved.
     */
    public static String getpositionPresetEqualizer() {
        String pin = mSP.getString(positionPresetEqualizer, "3");
        return pin;
    }

    public static void setpositionPresetEqualizer(String pass) {
        mEditor.putString(positionPresetEqualizer,pass);
        mEditor.commit();
    }

    /**
     * This level is stored as text, so the caller converts it to a number itself.
     */
    public static String getnumnberProgressBassBooster() {
        String pin = mSP.getString(numnberProgressBassBooster, "0");
        return pin;
    }

    public static void setnumnberProgressBassBooster(String pass) {
        mEditor.putString(numnberProgressBassBooster,pass);
        mEditor.commit();
    }

    public static String getnumnberProgressVirtualize() {
        String pin = mSP.getString(numnberProgressVirtualize, "0");
        return pin;
    }

    public static void setnumnberProgressVirtualize(String pass) {
        mEditor.putString(numnberProgressVirtualize,pass);
        mEditor.commit();
    }
}

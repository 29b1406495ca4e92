/*
 * Lists every song on the device so the user can add one to the saved favorites. onCreateView
 * inflates the layout once and reuses it, loads the favorites from SharedPreferencesUtil and
 * starts GetListAllListSongTask, which queries the media store off the main thread and then builds
 * the adapter. Tapping a row appends that song to the favorites unless its id is already saved,
 * stores the list and tells the host activity through OnFragmentAddFavoritesInteractionListener;
 * the cancel button sends the same callback. Typing in the search field filters the shown songs by
 * title and artist, but only after the task has created the adapter.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.adsfacebook.ModUtils;
import lorvevia.mediaplayer.applemusicios.adaptersproimusic.MainSongAdapters;
import lorvevia.mediaplayer.applemusicios.querydata.ImusicQueryFromMediaStore;
import lorvevia.mediaplayer.applemusicios.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusicios.structdata.SongsIMusicStruct;
import lorvevia.mediaplayer.applemusicios.view.ButtonIos;
import lorvevia.mediaplayer.applemusicios.view.ClearEditText;
import lorvevia.mediaplayer.applemusicios.view.SideBar;
import lorvevia.mediaplayer.applemusicios.view.TextviewIos;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class ImusicAddFavoritesFragment extends Fragment implements View.OnClickListener, TextWatcher{




    private RelativeLayout rltTitleFromAddFavorites;
    private ButtonIos btnCancelFromAddFavorites;
    private TextviewIos txtCategorysFromAddFavorites;
    private RelativeLayout rltSearchAddFavorites;
    private ClearEditText editQuerySongs;
    TextView txt_empty_add_favorites;
    private ExpandableStickyListHeadersListView lvListsongFrg;
    private ProgressBar prgLoadFrgSongs;
    private SideBar sbrFragmentSongsIndexNameAddFavorites;

    /**
     * Built by the load task and null until then; onTextChanged checks this before filtering.
     */
    public MainSongAdapters mMainSongAdaptersAddFavorites;
    /**
     * Songs currently shown, either the full list or the latest filter result; clicked row
     * positions index into this list.
     */
    public ArrayList<SongsIMusicStruct> mSongsIMusicStructArrayListAddFavorites;



    private View view;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1,mParam2;

    /**
     * Host activity, set in onAttach and cleared in onDetach, so every callback checks it for
     * null.
     */
    private OnFragmentAddFavoritesInteractionListener mListener;

    /**
     * mList holds the saved favorites; the second list is the full, unfiltered song list that
     * filterData starts from each time.
     */
    ArrayList<SongsIMusicStruct> mList,mSongsIMusicStructArrayListAddFavoritesHost;

    public ImusicAddFavoritesFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views from the inflated layout and registers this fragment as the text watcher and
     * the cancel click listener, so view must already be set.
     */
    private void findViews() {
        rltTitleFromAddFavorites = (RelativeLayout) view.findViewById(R.id.rlt_title_from_add_favorites);
        btnCancelFromAddFavorites = (ButtonIos) view.findViewById(R.id.btn_cancel_from_add_favorites);
        txtCategorysFromAddFavorites = (TextviewIos) view.findViewById(R.id.txt_categorys_from_add_favorites);
        rltSearchAddFavorites = (RelativeLayout) view.findViewById(R.id.rlt_search_add_favorites);
        editQuerySongs = (ClearEditText) view.findViewById(R.id.edit_query_songs);
        editQuerySongs.addTextChangedListener(this);
        txt_empty_add_favorites = (TextView) view.findViewById(R.id.txt_empty_add_favorites);
        lvListsongFrg = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lv_listsong_frg);
        prgLoadFrgSongs = (ProgressBar) view.findViewById(R.id.prg_load_frg_add_favorites);
        sbrFragmentSongsIndexNameAddFavorites = (SideBar)view.findViewById(R.id.sbr_fragment_songs_index_name_add_favorites);


        btnCancelFromAddFavorites.setOnClickListener(this);
    }


    /**
     * Puts both params in the arguments bundle so they survive re-creation; onCreate reads them
     * back.
     */
    public static ImusicAddFavoritesFragment newInstance(String param1, String param2) {
        ImusicAddFavoritesFragment fragment = new ImusicAddFavoritesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_add_favorites, container, false);
        }
        // Do not inflate the layout again.
        // The returned View of onCreateView will be added into the fragment.
        // However it is not allowed to be added twice even if the parent is same.
        // So we must remove rootView from the existing parent view group (it will be added back).
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        findViews();

        mList = new ArrayList<>();
        // May be null when nothing is stored; the click handler creates a new list in that case
        // before adding.
        mList  = SharedPreferencesUtil.getListFavorites();

        mSongsIMusicStructArrayListAddFavoritesHost = new ArrayList<>();

        // Runs on the thread pool executor rather than the default serial one, so it does not wait
        // behind other AsyncTasks.
        new GetListAllListSongTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        lvListsongFrg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View arg1, int position, long arg3) {
                // The position indexes the currently shown list, so after filtering it picks the
                // filtered song.
                String str =  mSongsIMusicStructArrayListAddFavorites.get(position).getIdSong().toString();

                // The duplicate check compares song ids as strings, ignoring case; a song whose id
                // is already saved shows "Exist !" and nothing is written.
                boolean flag = false;
                if (mList != null) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (str.equalsIgnoreCase(mList.get(i).getIdSong().toString())) {
                            flag = true;
                            break;
                        }
                    }
                }

                if (flag)
                    ModUtils.showToast(getActivity(), "Exist !");
                else {
                    if (mList == null)
                        mList = new ArrayList<>();
                    mList.add(mSongsIMusicStructArrayListAddFavorites.get(position));

                    // Writes the whole favorites list back each time, not just the new song.
                    SharedPreferencesUtil.setListFavorites(mList);
                    ModUtils.showToast(getActivity(), "Success !");
                    if (mListener != null)
                        mListener.onFragmentAddFavoritesInteraction();
                }
            }
        });


        return view;
    }

    /**
     * Always starts again from the full host list, so each keystroke filters from scratch instead
     * of narrowing the last result, and an empty query restores the full list. A match is a
     * case-insensitive substring of "title artist"; for example, the query "dele" matches title
     * "Hello" by artist "Adele".
     */
    private void filterData(String query) {
        final ArrayList<SongsIMusicStruct> filterDataList = new ArrayList<SongsIMusicStruct>();
        mSongsIMusicStructArrayListAddFavorites = mSongsIMusicStructArrayListAddFavoritesHost;

        if (TextUtils.isEmpty(query)) {
            mMainSongAdaptersAddFavorites.setUpdateAdapter(mSongsIMusicStructArrayListAddFavorites);

        } else {
            // Clear the filter list
            filterDataList.clear();
            // Filter
            for (SongsIMusicStruct contactModel : mSongsIMusicStructArrayListAddFavorites) {
                String name = contactModel.getNameSong()
                            + " " + contactModel.getNameArtist();
                if ((name.toUpperCase()
                        .indexOf(query.toString().toUpperCase()) != -1) ||
                        (name.toUpperCase().startsWith(query.toString().toUpperCase()))) {
                    // Adding Matched items
                    filterDataList.add(contactModel);
                }
            }

            // Kept as the current list so click positions line up with the filtered rows.
            mSongsIMusicStructArrayListAddFavorites = filterDataList;
            mMainSongAdaptersAddFavorites.setUpdateAdapter(filterDataList);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host activity does not implement the listener, so the later
        // callbacks can call it directly.
        try {
            mListener = (OnFragmentAddFavoritesInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button uses this listener; it just notifies the host activity.
        if (v == btnCancelFromAddFavorites)
            if (mListener != null)
                mListener.onFragmentAddFavoritesInteraction();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentAddFavoritesInteractionListener {
        void onFragmentAddFavoritesInteraction();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keystrokes before loading finishes are dropped and not applied again once the adapter
        // exists.
        if (mMainSongAdaptersAddFavorites  != null) {
            filterData(s.toString());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {


    }
    @Override
    public void onResume() {

        Log.e("DEBUG", "onResume of HomeFragment");

        try {
            // Clearing the search on resume triggers onTextChanged, so a loaded list comes back
            // unfiltered when the user returns.
            editQuerySongs.setText("");

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Loads all songs from the media store on a background thread; onPreExecute and onPostExecute
     * run on the main thread and update the fragment's views.
     */
    public class GetListAllListSongTask extends
            AsyncTask<Void, Void, ArrayList<SongsIMusicStruct>> {

        Context mContext;

        ArrayList<SongsIMusicStruct> arrayList;


        public GetListAllListSongTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            arrayList = new ArrayList<>();
            prgLoadFrgSongs.setVisibility(View.VISIBLE);
            txt_empty_add_favorites.setVisibility(View.GONE);

            super.onPreExecute();
        }

        @Override
        protected ArrayList<SongsIMusicStruct> doInBackground(Void... params) {

            // The only step that runs off the main thread.
            arrayList = ImusicQueryFromMediaStore.getAllListSong(mContext);

            return arrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<SongsIMusicStruct> listAlbumItems) {
            super.onPostExecute(listAlbumItems);

            prgLoadFrgSongs.setVisibility(View.GONE);

            // A null or empty result both show the empty text; only a non-empty list creates the
            // adapter.
            if (listAlbumItems != null) {
                if (listAlbumItems.isEmpty()) {
                    txt_empty_add_favorites.setVisibility(View.VISIBLE);
                } else {
                    prgLoadFrgSongs.setVisibility(View.GONE);
                    mMainSongAdaptersAddFavorites = new MainSongAdapters(mContext, listAlbumItems);
                    // The current and host lists point to the same object returned by
                    // doInBackground, which filterData uses as its full, unfiltered source.
                    mSongsIMusicStructArrayListAddFavorites = arrayList;
                    mSongsIMusicStructArrayListAddFavoritesHost = arrayList;
                    lvListsongFrg.setAdapter(mMainSongAdaptersAddFavorites);
                    mMainSongAdaptersAddFavorites.notifyDataSetChanged();
                }
            }else {

                txt_empty_add_favorites.setVisibility(View.VISIBLE);
            }


        }
    }
}

/*
 * Base for the library list screens. Subclasses supply the title (setUpTitle), the data (loadList)
 * and the adapter (makeAdapter), and this class calls them in that order. onCreateView inflates
 * fragment_list once per instance and reuses that view afterwards. Each onCreateView call sets the
 * title and starts a GetListTask; its background step calls loadList, and its result goes through
 * showList to makeAdapter on the UI thread. mList keeps the last shown list, so subclasses' click
 * handlers can index it by row position.
 */
package lorvevia.mediaplayer.applemusicios.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.view.ButtonIos;
import lorvevia.mediaplayer.applemusicios.view.TextviewIos;

import java.util.ArrayList;

/**
 * A library screen of one list (fragment_list): a title with a control at each side, the list, a
 * progress bar while it loads and an empty text. The list is loaded again each time the screen
 * shows.
 */
public abstract class ImusicListFragment<T> extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected ButtonIos btnLeftList, btnRightList;
    protected TextviewIos txtTitleList;
    protected ListView lvList;
    private ProgressBar prgLoadList;
    private TextView txtEmptyList;
    protected ArrayList<T> mList = new ArrayList<>();

    private View view;

    private void findViews() {
        btnLeftList = (ButtonIos) view.findViewById(R.id.btn_left_list);
        btnRightList = (ButtonIos) view.findViewById(R.id.btn_right_list);
        txtTitleList = (TextviewIos) view.findViewById(R.id.txt_title_list);
        lvList = (ListView) view.findViewById(R.id.lv_list);
        prgLoadList = (ProgressBar) view.findViewById(R.id.prg_load_list);
        txtEmptyList = (TextView) view.findViewById(R.id.txt_empty_list);

        btnLeftList.setOnClickListener(this);
        btnRightList.setOnClickListener(this);
        lvList.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in a field, so findViews and its listener wiring run only on the
        // first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_list, container, false);
            findViews();
        }
        // The cached view may still be attached to the previous container. A view can have only
        // one parent, so it is detached before being returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        setUpTitle();
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        new GetListTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    /**
     * Sets the title text and the two controls beside it.
     */
    protected abstract void setUpTitle();

    /**
     * Runs off the UI thread.
     */
    protected abstract ArrayList<T> loadList(Context context);

    protected abstract ListAdapter makeAdapter(ArrayList<T> list);

    protected void showList(ArrayList<T> list) {
        // A null result becomes an empty list, so mList is never null after this, and the empty
        // text shows.
        mList = list == null ? new ArrayList<T>() : list;
        txtEmptyList.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        lvList.setAdapter(makeAdapter(mList));
    }

    /**
     * Declared as a non-static inner class so it can reach the enclosing fragment's views and its
     * loadList.
     */
    public class GetListTask extends AsyncTask<Void, Void, ArrayList<T>> {
        Context mContext;

        public GetListTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the load: it shows the progress bar and hides any empty
            // text left from an earlier load.
            prgLoadList.setVisibility(View.VISIBLE);
            txtEmptyList.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<T> doInBackground(Void... params) {
            return loadList(mContext);
        }

        @Override
        protected void onPostExecute(ArrayList<T> list) {
            super.onPostExecute(list);
            // Back on the UI thread, where the views may be touched.
            prgLoadList.setVisibility(View.GONE);
            showList(list);
        }
    }
}

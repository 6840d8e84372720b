/*
 * Lists the image files of a storage folder in a RecyclerView, with a free-space line and a button
 * that starts the floating screenshot flow. onCreateView wires the views and calls reloadFiles
 * only when six runtime permissions are all granted. reloadFiles gathers the folder's files and
 * hands them to LoadFilesTask. The task turns image files into RecordingInfo entries through
 * addFile on a worker thread, then on the main thread sorts them with sortList, builds the adapter
 * in setupRecyclerView and switches between the list and the empty text. The saved sort preference
 * drives sortList, while the sortType field mirrors it for RadioListAdapter.
 */
package app.recording.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gallery.RecordingController;
import app.recorder.RecordingInfo;

import utils.FileUtils;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import prefs.AppPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingControlServiceScreenShot;

public class ScreenShotFragment
        extends Fragment {
    /**
     * Replaced by setupRecyclerView on each non-empty load. An empty load leaves the previous
     * adapter attached but hides the list.
     */
    public RecordingController adapter;
    public TextView captureButton;
    public TextView countText;
    public TextView emptyText;
    public MainActivity activity;
    public ImageView serviceToggleButton;
    public RecyclerView recyclerView;
    /**
     * The host activity's AppPreferences; sortList and SortOptionClickListener2 read and write the
     * sort type through its sharedPreferences.
     */
    public AppPreferences settings;
    /**
     * Default SharedPreferences, read for the storage path. onCreateView sets it only when null,
     * so reloadFiles requires onCreateView to have run first.
     */
    public SharedPreferences prefs;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * After a load finishes, this is the same list object the adapter shows, since onPostExecute
     * assigns the task's list here.
     */
    public ArrayList<RecordingInfo> items;
    /**
     * Zero-based sort choice, from 0 to 5 as in sortList. It is loaded in onCreateView and changed
     * by SortOptionClickListener2. RadioListAdapter checks the row whose position equals it, so -1
     * checks no row.
     */
    public int sortType;
    /**
     * Rebuilds items from disk. A new list replaces items, so the one the adapter shows is never
     * changed; a background task fills a list of its own, makes it items and rebinds the view.
     */
    public void reloadFiles() {
        items = new ArrayList<>();
        if (items.isEmpty()) {
            // The folder comes from the preference keyed by the storage_path string resource,
            // falling back to a screenRecording folder at the root of external storage.
            File file = new File(prefs.getString(getString(R.string.storage_path),
                    Environment.getExternalStorageDirectory() + File.separator + "screenRecording"));
            if (!file.exists()) {
                FileUtils.createDirectory();
                Log.d("SCREENRECORDRING_LOG", "Directory missing! Creating dir");
            }
            ArrayList files = new ArrayList();
            // Files are listed only when the path is an existing directory. Otherwise the task
            // gets an empty array and onPostExecute shows the empty text.
            if (file.isDirectory() && file.exists()) {
                files.addAll(Arrays.asList(FileUtils.filterFiles(file.listFiles())));
            }
            // The array is wrapped in a File[][] so that the varargs execute receives a single
            // parameter, which doInBackground reads back as objArr[0].
            new LoadFilesTask().execute(new File[][]{(File[]) files.toArray(new File[files.size()])});
        }
    }
    /**
     * Sorts in place by the saved type: 0 is date newest first, 1 is date oldest first, 2 and 3
     * are name prefix descending and ascending, 4 is SizeDescendingComparatorAlt, and 5 is
     * SizeAscendingComparatorAlt. Any other value, including the default -1, keeps load order.
     */
    public void sortList(ArrayList<RecordingInfo> arrayList) {
        Log.d("MainActivity_1", "Test addVideoList...yes.." + settings.sharedPreferences.getInt("saved_file_sorting_type_screenshot", -1));
        // Each branch re-reads the preference, and at most one value can match, so at most one
        // sort runs. Collections.sort is stable, so ties such as equal sizes keep load order.
        if (settings.sharedPreferences.getInt
                ("saved_file_sorting_type_screenshot", -1) == 0) {
            Collections.sort(arrayList, new DateDescendingComparatorAlt(this));
        }
        if (settings.sharedPreferences.getInt
                ("saved_file_sorting_type_screenshot", -1) == 1) {
            Collections.sort(arrayList, new DateAscendingComparatorAlt(this));
        }
        if (settings.sharedPreferences.getInt
                ("saved_file_sorting_type_screenshot", -1) == 2) {
            Collections.sort(arrayList, new PrefixDescComparator(this));
        }
        if (settings.sharedPreferences.getInt
                ("saved_file_sorting_type_screenshot", -1) == 3) {
            Collections.sort(arrayList, new PrefixComparator(this));
        }
        if (settings.sharedPreferences.getInt
                ("saved_file_sorting_type_screenshot", -1) == 4) {
            Collections.sort(arrayList, new SizeDescendingComparatorAlt(this));
        }
        if (settings.sharedPreferences.getInt
                ("saved_file_sorting_type_screenshot", -1) == 5) {
            Collections.sort(arrayList, new SizeAscendingComparatorAlt(this));
        }
    }
    /**
     * Builds a fresh vertical layout manager and adapter on each call, so a reload starts the list
     * from the top. The fixed-size flag tells RecyclerView that its own size does not depend on
     * the adapter's contents.
     */
    public void setupRecyclerView(ArrayList<RecordingInfo> arrayList) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new RecordingController(activity, settings,
                prefs, arrayList);
        recyclerView.setAdapter(adapter);
    }
    @Override
    @SuppressLint({"RestrictedApi"})
    public View onCreateView(LayoutInflater layoutInflator, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflator.inflate(R.layout.fragment_video, viewGroup, false);
        // The cast requires the host to be MainActivity. activity and settings must be set before
        // reloadFiles runs, because sortList and the click listeners reach through them.
        activity = (MainActivity) getActivity();
        this.settings = activity.preferences;
         sortType = settings.sharedPreferences.getInt("saved_file_sorting_type_screenshot", -1);
        if (this.prefs == null) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }

        getResources().getStringArray(R.array.frame_duration_labels);
        this.emptyText = inflate.findViewById(R.id.empty_view);
        this.emptyText.setText("No Screenshots available!!");
        this.recyclerView = inflate.findViewById(R.id.recycler_view);
        this.swipeRefresh = inflate.findViewById(R.id.swipe_refresh);
        this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // The host activity must implement OnRefreshListener; a pull-to-refresh is handled there,
        // not in this fragment.
        this.swipeRefresh.setOnRefreshListener(((SwipeRefreshLayout.OnRefreshListener) getActivity()));
        this.serviceToggleButton = inflate.findViewById(R.id.serviceToggleButton);
        // Show stop icon while the floating screenshot service runs, play icon otherwise
        if (FileUtils.isServiceRunning(FloatingControlServiceScreenShot.class,
                getActivity()))
            this.serviceToggleButton
                    .setBackground(getActivity().getDrawable(R.drawable.ic_control_stop2));
        else
            this.serviceToggleButton
                    .setBackground(getActivity().getDrawable(R.drawable.ic_control_play2));
        this.captureButton = inflate.findViewById(R.id.capture_button);
        this.countText = inflate.findViewById(R.id.availableText);
        this.captureButton.setTypeface(FileUtils.getTypeface(getActivity()));

        this.captureButton.setText("Capture ScreenShot");
        this.countText.setTypeface(FileUtils.getTypeface(getActivity()));
        // Shows free and total storage as "<available> available/<total> in total", using the text
        // FileUtils returns.
        this.countText.setText(
                new StringBuilder().append("").append(FileUtils.getAvailableGb()).append
                        (" available/").append(FileUtils.getTotalGb()).append(" in total")
                        .toString());

        boolean permissionsGranted;
        // Every one of the six permissions must be granted. If any is missing, no load starts and
        // the list and empty text keep their layout defaults.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.RECORD_AUDIO")
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission
                (getActivity(), "android.permission.READ_EXTERNAL_STORAGE") ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission
                (getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission
                (getActivity(), "android.permission.CALL_PHONE") == PackageManager
                .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(),
                "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA")
                        == PackageManager.PERMISSION_GRANTED) {
            permissionsGranted = true;
        } else
            permissionsGranted = false;
        if (permissionsGranted) {
            Log.d("ScreenShotFragment", "Test askPermissioscreenshot..");
            reloadFiles();
        }

        // A tap on the toggle button goes to the activity's startRecordingDelayed through
        // StartScreenshotsClickListener, whichever icon is showing.
        this.serviceToggleButton.setOnClickListener(new StartScreenshotsClickListener(this));

        return inflate;
    }

    public ScreenShotFragment() {
        // reloadFiles replaces it with a new list for each load.
        items = new ArrayList<>();
    }

    /**
     * Called from the background task, so it fills that task's own list off the main thread.
     */
    public void addFile(File file, ArrayList<RecordingInfo> list) {
        // The date text uses a 12-hour clock with an AM/PM marker in the default locale. The same
        // lastModified value is also kept as a Date for the date comparators.
        String dateText = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa").format(new Date(file
                .lastModified()));
        // Integer division truncates. For example, 3,500,000 bytes is 3417 KB and is shown as "3
        // MB"; 500,000 bytes is shown as "488 KB"; anything under 1024 bytes is shown as "0 KB".
        long kilobytes = file.length() / 1024;
        String sizeText = "";
        if ((kilobytes / 1024) > 0) {
            sizeText = String.valueOf(kilobytes / 1024) + " MB";
        } else
            sizeText = String.valueOf(kilobytes) + " KB";
        String uri = FileUtils.getUri(file.getPath());
        Log.d("MainActivity_1", "Test addVideoList.." + uri);
        // The raw byte length is stored next to the display text, so size sorting uses exact byte
        // counts rather than the rounded KB or MB text.
        list.add(new RecordingInfo(file.getName(),
                file, new Date(file.lastModified()), dateText, sizeText, file.length(),
                uri));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Adds no setup of its own; all view and preference wiring happens in onCreateView.
        super.onCreate(bundle);
    }

    /**
     * Caches a row's label view, found once per inflated row and stored on that row with setTag.
     */
    private class ItemViewHolder {
        public TextView label;
    }

    /**
     * Shows the sort option labels with one radio button per row. Its items field is that label
     * list, not the fragment's RecordingInfo list of the same name.
     */
    public class RadioListAdapter extends ArrayAdapter<String> {

        public List<String> items;
        public LayoutInflater inflater;

        public RadioListAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
            inflater = LayoutInflater.from(context);
        }

        // Fragment that owns this adapter
        ScreenShotFragment getFragment() {
            // Lets SortOptionClickListener2 reach the enclosing fragment to update sortType.
            return ScreenShotFragment.this;
        }

        @Override
        public View getView(int position,
                            View convertView, ViewGroup parent) {
            // The holder caches only the label. The radio button is looked up and set for every
            // row shown, reused rows included.
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                // Rows are inflated with no parent, so the layout's root parameters are not
                // applied against the list.
                convertView = inflater.inflate(R.layout.playback_list_item, null);
                holder.label = (TextView) convertView.findViewById(R.id.items);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            RadioButton button = (RadioButton) convertView.findViewById(R.id.player_item_button);
            Log.d("MyAdapter", "Test getView screenshot.." + sortType + "  " + position);
            // A row is checked only when its position equals the fragment's sortType; calling
            // notifyDataSetChanged after sortType changes moves the check.
            button.setChecked(sortType == position);
            holder.label.setText(items.get(position).toString());
            return convertView;

        }
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread, while onPreExecute and onPostExecute
     * run on the main thread and touch the views. Each task owns its own loaded list, so a later
     * task cannot change the list an earlier one returned.
     */
    class LoadFilesTask extends AsyncTask {
        public File[] files;
        public ArrayList<RecordingInfo> loaded = new ArrayList<>();

        public LoadFilesTask() {
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            this.files = ((File[][])objArr)[0];
            // Directories are skipped. Non-image files still publish progress but add no entry.
            for (int i = 0; i < files.length; ++i) {
                File recording = files[i];
                if (!recording.isDirectory()) {
                    if (FileUtils.isImageFile(
                            recording.getPath()))
                        addFile(recording, loaded);
                    // The progress value is the file's index in the array. onProgressUpdate only
                    // passes it to super, so it has no visible effect.
                    publishProgress(new Integer[]{i});
                }
            }
            // Returns this load's list, so sorting and the adapter work on that list.
            return loaded;
        }

        @Override
        public void onPostExecute(Object result) {
            ArrayList recordingInfoList = (ArrayList)result;
            // recordingInfoList and loaded are the same object, so sorting recordingInfoList also
            // reorders items.
            items = loaded;
            // With no images, the list is hidden and the empty text shown, but the previous
            // adapter is not replaced.
            if(recordingInfoList.isEmpty()){
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }else{
                sortList(recordingInfoList);
                setupRecyclerView(recordingInfoList);
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
            // Ends the refresh indicator started in onPreExecute, on both branches.
            swipeRefresh.setRefreshing(false);

        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate((Integer[])values);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            swipeRefresh.setRefreshing(true);
        }

    }



}

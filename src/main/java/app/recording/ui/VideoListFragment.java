/*
 * Lists saved screen recordings. onCreateView reads the saved sort position, fills the storage
 * text, and calls loadVideos only when six permissions are all granted. loadVideos scans the save
 * folder on the calling thread and hands the file array to LoadVideosTask. That task builds
 * RecordingInfo entries in the background and, back on the main thread, replaces videos, sorts
 * them by the saved key and gives a new RecordingController to the RecyclerView. filterVideos
 * redraws a name-prefix subset of videos without changing it.
 */
package app.recording.ui;

import android.Manifest;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import utils.FileUtils;
import prefs.AppPreferences;
import app.gallery.RecordingController;
import app.recorder.RecordingInfo;
import app.recorder.RecorderService;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;

public class VideoListFragment extends Fragment {
    public MainActivity activity;
    public RecyclerView videoList;
    public SwipeRefreshLayout refreshLayout;
    public RecordingController videoAdapter;
    public TextView emptyText;
    public ImageView menuButton;

    public TextView availableText;
    public TextView totalText;
    public AppPreferences recorderPrefs;
    /**
     * The last loaded list. loadVideos replaces it with an empty list, LoadVideosTask sets it to
     * its result, and filterVideos searches it.
     */
    public ArrayList<RecordingInfo> videos = new ArrayList<>();
    /**
     * The row index checked in the sort dialog. It is read from saved_file_sorting_type_video, so
     * it is -1 when never saved, which checks no row.
     */
    public int sortType;
    /**
     * Default shared preferences, holding the save path; the sort key lives in recorderPrefs
     * instead.
     */
    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videolist_2, container, false);
        activity=(MainActivity)getActivity();
        recorderPrefs=activity.preferences;
        this.sortType = recorderPrefs.sharedPreferences.getInt("saved_file_sorting_type_video", -1);
        // Assigned only once, so a recreated view keeps the earlier instance.
        if (this.preferences == null) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        getResources().getStringArray(R.array.videos_options);
        this.emptyText = (TextView) view.findViewById(R.id.emptyText);
        this.videoList = (RecyclerView) view.findViewById(R.id.video_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.accent_primary_color);
        // The host activity must implement SwipeRefreshLayout.OnRefreshListener, or this cast
        // throws ClassCastException.
        refreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) getActivity());

        this.menuButton = (ImageView) view.findViewById(R.id.menuButton);
        // The background reflects serviceRunning at the moment the view is made.
        if (RecorderService.getInstance(getActivity()).serviceRunning) {
            this.menuButton.setBackground(getActivity().getDrawable(R.drawable.settings_btn_selected));
        } else this.menuButton.setBackground(getActivity().getDrawable(R.drawable.settings_btn));
        this.availableText = (TextView) view.findViewById(R.id.availableText);
        this.totalText = (TextView) view.findViewById(R.id.totalText);
        this.availableText.setTypeface(FileUtils.getTypeface(getActivity()));
        this.totalText.setTypeface(FileUtils.getTypeface(getActivity()));
        this.totalText.setText("" + FileUtils.getAvailableGb() + " available/" + FileUtils.getTotalGb() + " in total");
        // Videos load only when all six permissions are granted; otherwise the list is left as
        // inflated.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        {
            loadVideos();
        }
        this.menuButton.setOnClickListener(new MenuClickListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Caches a row's label; the constructor argument is ignored.
     */
    private class ViewHolder {
        public TextView label;

        public ViewHolder(MenuClickListener menuClickListener) {
        }
    }

    /**
     * Draws sort dialog rows from radio_list, inflating only when no recycled view is offered and
     * keeping the holder in the tag. The radio is checked on the row whose index equals sortType.
     */
    public class SortOptionAdapter extends ArrayAdapter<String> {
        public List<String> items;
        public LayoutInflater inflater;

        public SortOptionAdapter(Context activity, int resourceId, List<String> list) {
            super(activity, resourceId, list);
            this.items = list;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder((MenuClickListener) null);
                view = inflater.inflate(R.layout.radio_list, null);
                holder.label = (TextView) view.findViewById(R.id.label_radio);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Set for every row shown, so a reused row does not keep its old check.
            RadioButton radioButton = (RadioButton)view.findViewById(R.id.radio_Button);
            Log.d("MyAdapter", "RecordingSettingActivity.onItemClick111.."+sortType+"  "+ position );
            // Example: sortType 2 checks only the third row.
            radioButton.setChecked(sortType ==position);

            holder.label.setText(this.items.get(position).toString());
            return view;

        }
    }
    /**
     * Empties the list by starting a new one, so the one the adapter shows is never changed, scans
     * the save folder and hands the filtered files to a background task.
     */
    public void loadVideos() {
        this.videos = new ArrayList<>();
        if (this.videos.isEmpty()) {
            // The save path is read under save_path_preference_key, falling back to a
            // screenRecording folder in external storage.
            String recordingSaveDirectoryPath = this.preferences.getString(getString(R.string.save_path_preference_key), Environment.getExternalStorageDirectory() + File.separator + "screenRecording");
           File recordingSaveDirectory = new File(recordingSaveDirectoryPath);
            // When the folder is missing, FileUtils.createDirectory is called before the listing
            // below is attempted.
            if (!recordingSaveDirectory.exists()) {
                FileUtils.createDirectory();
                Log.d("SCREENRECORDRING_LOG", "Directory missing! Creating dir");
            }
            List<File> files = new ArrayList();
            // The folder is listed only if it exists as a directory, and FileUtils.filterFiles
            // narrows the result. With no folder, the task gets an empty array and shows the empty
            // text.
            if (recordingSaveDirectory.isDirectory() && recordingSaveDirectory.exists()) {
                files.addAll(Arrays.asList(FileUtils.filterFiles(recordingSaveDirectory.listFiles())));
            }
            // the task reads the whole file array as its first parameter
            new LoadVideosTask((MenuClickListener) null).execute(new File[][]{files.toArray(new File[files.size()])});
        }
    }

    /**
     * doInBackground appends to the task's own list and returns that same object, so onPostExecute
     * makes it the fragment's videos list, then sorts and shows it in place.
     */
    class LoadVideosTask extends AsyncTask {
        public File[] files;
        public ArrayList<RecordingInfo> loaded = new ArrayList<>();

        public LoadVideosTask(MenuClickListener menuClickListener) {
        }

        /**
         * Runs on a worker thread. Directories are skipped, and each other file publishes its
         * index whether or not it is a video.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            this.files = ((File[][]) objects)[0];
            for (int i = 0; i < this.files.length; i++) {
                File file = this.files[i];
                if (!file.isDirectory()) {
                    if (FileUtils.isVideoFile(file.getPath())) {
                        // addVideo may delete a file whose Uri cannot be resolved, and it does so
                        // on this worker thread.
                        addVideo(file, loaded);
                    }
                    publishProgress(new Integer[]{Integer.valueOf(i)});
                }
            }
            return loaded;
        }

        @Override
        public void onPostExecute(Object result) {
            List<RecordingInfo> list = (List<RecordingInfo>) result;
            videos = loaded;
            // An empty result hides the RecyclerView and shows emptyText without sorting or
            // replacing the adapter.
            if (list.isEmpty()) {
                videoList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                sortVideos((ArrayList<RecordingInfo>) list);
                showVideos((ArrayList<RecordingInfo>) list);
                videoList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
            // The spinner that onPreExecute started stops in both branches.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            refreshLayout.setRefreshing(true);
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            // Progress values go only to the superclass; nothing on screen changes per file.
            super.onProgressUpdate((Integer[]) values);
        }
    }

    /**
     * Sorts files in place by the saved key: 0 newest date first, 1 oldest, 2 name prefix Z to A,
     * 3 A to Z, 4 largest size first, 5 smallest. Any other value, including -1 when unset, keeps
     * scan order. The key is read anew for each test, so at most one branch matches.
     */
    public void sortVideos(ArrayList<RecordingInfo> files) {
        Log.d("MainActivity_1", "Test addVideoList...yes.."+recorderPrefs.sharedPreferences.getInt("saved_file_sorting_type_video", -1));
        if (recorderPrefs.sharedPreferences.getInt("saved_file_sorting_type_video", -1) == 0) {
            Collections.sort(files, new DateDescendingComparator(this));
        }
        if (recorderPrefs.sharedPreferences.getInt("saved_file_sorting_type_video", -1) == 1) {
            Collections.sort(files, new DateAscendingComparator(this));
        }
        if (recorderPrefs.sharedPreferences.getInt("saved_file_sorting_type_video", -1) == 2) {
            Collections.sort(files, new NameDescendingComparator(this));
        }
        if (recorderPrefs.sharedPreferences.getInt("saved_file_sorting_type_video", -1) == 3) {
            Collections.sort(files, new NameAscendingComparator(this));
        }
        if (recorderPrefs.sharedPreferences.getInt("saved_file_sorting_type_video", -1) == 4) {
            Collections.sort(files, new SizeDescendingComparator(this));
        }
        if (recorderPrefs.sharedPreferences.getInt("saved_file_sorting_type_video", -1) == 5) {
            Collections.sort(files, new SizeAscendingComparator(this));
        }
    }

    /**
     * Adds one RecordingInfo per file, with date text from lastModified and a size label truncated
     * by integer division. Example: 2,621,440 bytes gives 2560 KB, then total 2, so the label is
     * "2 MB". 700,000 bytes gives 683 KB and total 0, so the label is "683 KB".
     */
    public void addVideo(File file, ArrayList<RecordingInfo> list) {
        // hh with aaa gives a 12-hour clock with an AM/PM marker, in the default locale and time
        // zone.
        String dateText = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa").format(new Date(file.lastModified()));
        long videoSize = file.length() / 1024;
        long total = videoSize / 1024;
        String text = total > 0 ? String.valueOf(total) + " MB" : String.valueOf(videoSize) + " KB";
        String uri = FileUtils.getUri(file.getPath());

        Log.d("MainActivity_1", "Test addVideoList changed.."+text+"  "+uri+"  "+file+"  ");
        // A file with no Uri is deleted, passed to FileUtils.scanFile with the activity, and left
        // out of the list.
        if (uri != null) {
            list.add(new RecordingInfo(file.getName(), file, new Date(file.lastModified()), dateText, text, file.length(), uri));
        } else {
            file.delete();
            FileUtils.scanFile(activity, file);
        }
    }
    /**
     * Each call recreates the layout manager and sets a new RecordingController over the given
     * list, so the RecyclerView shows exactly that list.
     */
    public void showVideos(ArrayList<RecordingInfo> files) {
        videoList.setHasFixedSize(true);
        videoList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        videoAdapter = new RecordingController(activity,recorderPrefs,preferences,files);
        videoList.setAdapter(videoAdapter);
    }

    /**
     * Shows the videos whose file name starts with the search term, ignoring case; a null or empty
     * term shows the whole list. videos itself is never changed, so clearing the search restores
     * everything. Nothing happens while videos is empty, such as during a load. Example: "Rec"
     * matches "recording_1.mp4" but not "my_rec.mp4".
     */
    public void filterVideos(String searchTerm) {
        Log.d("VideoFragment", "MainActivity.onQueryTextChange..Test search.." + searchTerm+"  "+videos.size());
        if (videos.size() > 0) {
            ArrayList newVideos = videos;
            ArrayList<RecordingInfo> filteredVideos = new ArrayList<RecordingInfo>();
            if (searchTerm != null && searchTerm.length() != 0) {
                String lowerCaseSearchTerm = searchTerm.toLowerCase();
                for (int i = 0; i < newVideos.size(); i++) {
                    if (newVideos.get(i) != null) {
                        RecordingInfo video = (RecordingInfo) newVideos.get(i);
                         if (((RecordingInfo) newVideos.get(i)).file.getName().toLowerCase().startsWith(lowerCaseSearchTerm.toString())) {
                            // Matches are copied into new RecordingInfo objects, with the name
                            // taken from the file, so the shown list shares no entries with
                            // videos.
                            filteredVideos.add(new RecordingInfo(video.file.getName(), video.file, video.date, video.path, video.label, video.sizeBytes, video.uri));
                        }
                    }
                }
                newVideos = filteredVideos;
             }

            // With no match, a toast and the empty text appear, and the adapter is left as it was.
            if (newVideos == null || newVideos.size() <= 0) {
                Log.d("VideoFragment", "MainActivity.onQueryTextChange Test search111.." + newVideos.size() );
                Toast.makeText(getActivity(), "No Apps Found!", Toast.LENGTH_LONG).show();
                videoList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                videoList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                Log.d("VideoFragment", "MainActivity.onQueryTextChange111Test h.." + newVideos.size()+"  "+newVideos);
                showVideos((ArrayList<RecordingInfo>) newVideos);
            }
        }
    }
}

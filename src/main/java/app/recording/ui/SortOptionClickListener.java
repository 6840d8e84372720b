/*
 * Handles a tap on a row of the sort dialog. It stores the tapped position as the fragment's
 * sortType and notifies the adapter so the radio marks are redrawn. It saves the position under
 * saved_file_sorting_type_video only when the type is "sorting", shows a toast naming
 * options.get(position), then dismisses the dialog. The list is not re-sorted here; sortVideos
 * reads the saved key when videos are next loaded.
 */
package app.recording.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;

public class SortOptionClickListener implements AdapterView.OnItemClickListener {
        public final AlertDialog dialog;
        public final String type;
        public final ArrayList options;
        public final VideoListFragment fragment;
    public final VideoListFragment.SortOptionAdapter adapter;

    public SortOptionClickListener(VideoListFragment fragment, VideoListFragment.SortOptionAdapter optionAdapter, String type, ArrayList list, AlertDialog dialog) {
            this.fragment = fragment;
            adapter = optionAdapter;
            this.type = type;
            this.options = list;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
            Log.d("SCREENRECORDRING_LOG", "RadioButton Checking.." + position);
            fragment.sortType = position;
            adapter.notifyDataSetChanged();

            System.out.println("RecordingSettingActivity.onItemClick.." + position);

            System.out.println("RecordingSettingActivity.onItemClick.." + position);
            // Any other type changes only the in-memory sortType, which onCreateView overwrites
            // from the saved key the next time the view is made.
            if (type.equalsIgnoreCase("sorting")) {

                SharedPreferences.Editor editor_video = this.fragment.recorderPrefs.sharedPreferences.edit();
                editor_video.putInt("saved_file_sorting_type_video", position);
                editor_video.apply();
            }
            Toast.makeText(fragment.getContext(), "You have selected :" + "Sort By " + options.get(position), Toast.LENGTH_SHORT).show();

            dialog.dismiss();
        }
    }

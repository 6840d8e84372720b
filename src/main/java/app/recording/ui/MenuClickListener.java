package app.recording.ui;

import android.view.View;

/**
 * Every tap opens the activity's sort dialog, always passing the argument 1, whatever the
 * fragment's state.
 */
public class MenuClickListener implements View.OnClickListener {
        public final VideoListFragment fragment;

        public MenuClickListener(VideoListFragment currentVideoFragmentForSettingIcon) {
            this.fragment = currentVideoFragmentForSettingIcon;
        }

        @Override
        public void onClick(View view) {
            this.fragment.activity.startRecordingDelayed(1);
        }
    }

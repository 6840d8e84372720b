package app.recording.ui;

import android.view.View;

/**
 * Every tap asks the activity to start a screen recording (action 1), whatever the fragment's
 * state.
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

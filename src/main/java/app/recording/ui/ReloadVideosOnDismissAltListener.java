/*
 * When the dialog it is attached to is dismissed, this calls the fragment's loadVideos, which
 * rescans the save folder and rebuilds the list.
 */
package app.recording.ui;

import android.content.DialogInterface;

public class ReloadVideosOnDismissAltListener implements DialogInterface.OnDismissListener {
        public final VideoListFragment fragment;

        public ReloadVideosOnDismissAltListener(VideoListFragment Fragment) {
            this.fragment = Fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            this.fragment.loadVideos();
        }
    }

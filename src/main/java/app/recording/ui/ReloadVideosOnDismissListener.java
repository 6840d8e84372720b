/*
 * Reloads the fragment's recordings through loadVideos whenever the dialog it is attached to is
 * dismissed, so the list reflects any change made there.
 */
package app.recording.ui;

import android.content.DialogInterface;

public class ReloadVideosOnDismissListener implements DialogInterface.OnDismissListener {
        public final VideoListFragment fragment;

        public ReloadVideosOnDismissListener(VideoListFragment Fragment) {
            this.fragment = Fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            this.fragment.loadVideos();
        }
    }

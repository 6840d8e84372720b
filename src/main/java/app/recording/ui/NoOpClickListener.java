/*
 * A dialog click listener that does nothing with the tap, and nothing with the fragment it
 * receives.
 */
package app.recording.ui;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
        public NoOpClickListener(VideoListFragment fragment) {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }

/*
 * Deferred call: running it shows the video editor's confirm dialog for the Uri given at
 * construction.
 */
package app.ui.listeners;

import android.net.Uri;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditVideoActivity;

public class EditVideoConfirmDialogRunnable implements Runnable {
    public final EditVideoActivity activity;
    public final Uri uri;

    public EditVideoConfirmDialogRunnable(EditVideoActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void run(){
        activity.showConfirmDialog(uri);
    }
}

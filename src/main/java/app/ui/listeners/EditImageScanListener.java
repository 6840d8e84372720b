/*
 * Media scanner callback that writes the scanned file's path to the log once a scan completes and
 * does nothing else.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditImageActivity;

public class EditImageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public EditImageScanListener(EditImageActivity activity) {}

    public void onScanCompleted(String path, Uri uri) {
        Log.i("SCREENRECORDRING_LOG", "SCAN COMPLETED: " + path);
    }
}

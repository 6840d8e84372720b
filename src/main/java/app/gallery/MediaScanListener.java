/*
 * Receives media-scanner completion callbacks and discards the path and uri.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(RecordingController owner) {}

    public void onScanCompleted(String path, Uri uri) {}
}

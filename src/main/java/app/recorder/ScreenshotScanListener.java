/*
 * After the media scanner indexes a saved screenshot, sends what 1 to the recorder's handler,
 * which NotificationHandler turns into a toast.
 */
package app.recorder;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class ScreenshotScanListener implements MediaScannerConnection.OnScanCompletedListener {

  public final ScreenshotWriter writer;

  public ScreenshotScanListener(ScreenshotWriter writer) {
    this.writer = writer;
  }

  @Override
  public void onScanCompleted(String path, Uri uri) {
    Log.d("SCREENRECORDRING_LOG", "SCAN COMPLETED: " + path);
    writer.recorder.handler.sendEmptyMessage(1);
  }
}

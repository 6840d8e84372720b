/*
 * After the media scanner indexes the recording, sends the recorder's handler a message with what
 * 0, then releases the recorder.
 */
package app.recorder;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class RecordingScanListener implements MediaScannerConnection.OnScanCompletedListener {

  public final RecorderService recorder;

  public RecordingScanListener(RecorderService recorder) {
    this.recorder = recorder;
  }

  @Override
  public void onScanCompleted(String path, Uri uri) {
    Log.i("SCREENRECORDRING_LOG", "SCAN COMPLETED: " + path);
    recorder.handler.obtainMessage().sendToTarget();
    recorder.release();
  }
}

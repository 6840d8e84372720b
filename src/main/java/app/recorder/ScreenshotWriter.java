/*
 * Writes screenshot bytes to recorder.screenshotPath on its own thread, then asks the media
 * scanner to index the file; ScreenshotScanListener follows up when the scan ends.
 */
package app.recorder;

import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenshotWriter extends Thread {

  public final RecorderService recorder;
  public final byte[] data;

  public ScreenshotWriter(RecorderService recorder, byte[] data) {
    this.recorder = recorder;
    this.data = data;
  }

  @Override
  public void run() {

    // A null screenshotPath throws here, outside the try, and ends the thread.
    File output = new File(recorder.screenshotPath);
    // The stream is closed however the write ends.
    try (FileOutputStream out = new FileOutputStream(output)) {
      out.write(data);
      out.flush();
      // Syncing puts the bytes on storage before the scanner reads the file.
      out.getFD().sync();
      out.close();

      MediaScannerConnection.scanFile(
          recorder.context,
          new String[] {output.getAbsolutePath()},
          null,
          new ScreenshotScanListener(this));
    } catch (Exception e) {
      // A failure is only logged, so no scan and no toast follow.
      Log.e(
          ScreenshotWriter.class.getSimpleName(), "Exception writing out screenshot", e);
    }
  }
}

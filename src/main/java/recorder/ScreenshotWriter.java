/*
 * Background thread that writes screenshot bytes to ScreenshotService.lastSavedPath, syncs them to
 * storage, then asks the media scanner to index the file. ScanCompletedListener handles the end of
 * the scan.
 */
package recorder;

import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

import musicpic.screenrecorder.videocallrecorder.videorecording.service.ScreenshotService;

public class ScreenshotWriter extends Thread {
	public final ScreenshotService service;
	public final byte[] data;
	
	public ScreenshotWriter(ScreenshotService service, byte[] data) {
		this.service = service;
		this.data = data;
	}
	
    @Override
    public void run() {
        // The path is read from a static field when the thread runs, so it must be set before
        // start.
        File file = new File(ScreenshotService.lastSavedPath);
        // The stream is closed however the write ends.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
            fos.flush();
            // Syncing first puts the bytes on disk before the scanner reads the file.
            fos.getFD().sync();
            fos.close();
            MediaScannerConnection.scanFile(service,
                    new String[] { file.getAbsolutePath() }, null,
                    new ScanCompletedListener(this));
        } catch (Exception e) {
			Log.e(ScreenshotWriter.class.getSimpleName(), "Exception writing out screenshot", e);
        }  
    }
}

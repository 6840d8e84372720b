package recorder;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	public final ScreenshotWriter owner;
	
    public ScanCompletedListener(ScreenshotWriter owner) {
		this.owner = owner;
	}

	// Sends a message to the service's handler once the file has been scanned
	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.i("SCREENRECORDRING_LOG", "SCAN COMPLETED: " + path);
        // The scan result can arrive on another thread, so the signal goes through the service's
        // handler.
        owner.service.uiHandler.obtainMessage().sendToTarget();
	}
}

/*
 * Shows the screenshot-saved toast on the given looper's thread for each message it receives. The
 * message contents are ignored, so any message sent here shows the toast.
 */
package recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.ScreenshotService;

public class ScreenshotToastHandler extends Handler {
	public final ScreenshotService service;
	
	public ScreenshotToastHandler(ScreenshotService service, Looper looper) {
		super(looper);
		this.service = service;
	}
    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(service, R.string.screenshot_saved, Toast.LENGTH_SHORT).show();  
    }
}

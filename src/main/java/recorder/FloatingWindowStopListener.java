/*
 * Stop button handler: a click stores false under FloatingWindowCameraService_running and then
 * stops the service, so the persisted flag no longer reports it running.
 */
package recorder;

import android.view.View;

import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingWindowCameraService;

public class FloatingWindowStopListener implements View.OnClickListener {
	public final FloatingWindowCameraService service;

	public FloatingWindowStopListener(FloatingWindowCameraService service) {
		this.service = service;
	}
	
	@Override
	public void onClick(View view) {
		FloatingWindowCameraService.getSettings(service).putBoolean("FloatingWindowCameraService_running", false);
		service.stopSelf();
	}

}

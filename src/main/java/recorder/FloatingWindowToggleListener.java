package recorder;

import android.view.View;

import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingWindowCameraService;

/**
 * Flips the static cameraIndex between 0 and 1 and opens the camera at that index.
 */
public class FloatingWindowToggleListener implements View.OnClickListener {
	public final FloatingWindowCameraService service;
	
	public FloatingWindowToggleListener(FloatingWindowCameraService service) {
            this.service = service;
    }
    @Override
    public void onClick(View view) {

            //Switch between the two states
            if (FloatingWindowCameraService.cameraIndex == 0) {
                    FloatingWindowCameraService.cameraIndex = 1;
            } else if (FloatingWindowCameraService.cameraIndex == 1) {
                    FloatingWindowCameraService.cameraIndex = 0;
            }

            // Because cameraIndex is static, every service instance shares it. Values other than 0
            // or 1 are left as they are and reapplied.
            FloatingWindowCameraService.getCameraPreview(service).openCamera(FloatingWindowCameraService.cameraIndex, service);
    }
	
}

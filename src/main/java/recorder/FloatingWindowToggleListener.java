package recorder;

import android.view.View;

import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingWindowCameraService;

/**
 * Flips the static savedState between 0 and 1 and applies it to the drag handle.
 */
public class FloatingWindowToggleListener implements View.OnClickListener {
	public final FloatingWindowCameraService service;
	
	public FloatingWindowToggleListener(FloatingWindowCameraService service) {
            this.service = service;
    }
    @Override
    public void onClick(View view) {

            //Switch between the two states
            if (FloatingWindowCameraService.savedState == 0) {
                    FloatingWindowCameraService.savedState = 1;
            } else if (FloatingWindowCameraService.savedState == 1) {
                    FloatingWindowCameraService.savedState = 0;
            }

            // Because savedState is static, every service instance shares it. Values other than 0
            // or 1 are left as they are and reapplied.
            FloatingWindowCameraService.getCameraPreview(service).openCamera(FloatingWindowCameraService.savedState, service);
    }
	
}

/*
 * A capture-session callback that only logs whether configuration succeeded or failed; its
 * constructor keeps no reference to the preview it is given.
 */
package app.recorder;

import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;

public class SessionLogCallback extends CameraCaptureSession.StateCallback {
  public SessionLogCallback(CameraPreview cameraPreview) {

  }

  @Override
  public void onConfigured(CameraCaptureSession camerasessionCapture) {
    Log.d("CameraPreviewtest", "Test onConfigured");
  }

  @Override
  public void onConfigureFailed(CameraCaptureSession camerasessionCapture) {
    Log.d("CameraPreviewtest", "Test onConfigureFailed");
  }
}

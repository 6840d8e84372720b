/*
 * Finishes preview setup once the capture session is configured. It stores the session in the
 * preview, sets automatic control mode, and starts a repeating request that keeps frames flowing
 * to the preview surface.
 */
package app.recorder;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

public class PreviewSessionCallback extends CameraCaptureSession.StateCallback {

  public final CameraPreview preview;

  public PreviewSessionCallback(CameraPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onConfigured(CameraCaptureSession cameraCaptureSession) {
    // The device is null if onError ran before configuration finished, so no request is sent.
    if (null == preview.cameraDevice) {
      return;
    }
    preview.captureSession = cameraCaptureSession;
    if (null == preview.cameraDevice) {
      Log.e("AndroidCameraApi", "updatePreview error, return");
    }
    preview.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
    try {
      preview.captureSession.setRepeatingRequest(preview.requestBuilder.build(), null, null);
    } catch (CameraAccessException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onConfigureFailed(CameraCaptureSession session) {
    // Only logs; no repeating request is started.
    Log.e("AndroidCameraApi", "createCameraPreview failed");
  }
}

/*
 * Reacts to camera device state changes for a CameraPreview: on open it stores the device in the
 * preview and starts the preview session, and on disconnect or error it closes the device.
 */
package app.recorder;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

public class CameraDeviceCallback extends CameraDevice.StateCallback {

  public final CameraPreview preview;

  public CameraDeviceCallback(CameraPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onOpened(CameraDevice camera) {
    Log.e("AndroidCameraApi", "onOpened");
    preview.cameraDevice = camera;
    preview.startPreview();
  }

  @Override
  public void onDisconnected(CameraDevice camera) {
    Log.d("AndroidCameraApi", "Test onDisconnected ");
    if (null != camera) {
      camera.close();
    }
    // The field is still null when the camera goes before onOpened.
    if (null != preview.cameraDevice) {
      preview.cameraDevice.close();
    }
  }

  @Override
  public void onError(CameraDevice camera, int error) {
    Log.d("AndroidCameraApi", "Test onError " + error);
    if (null != camera) {
      camera.close();
    }
    if (null != preview.cameraDevice) {
      preview.cameraDevice.close();
    }
    // Clearing the field lets PreviewSessionCallback.onConfigured skip a session that finishes
    // configuring after the error.
    preview.cameraDevice = null;
  }
}

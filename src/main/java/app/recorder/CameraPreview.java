/*
 * Shows a live camera feed on this view's surface. openDefaultCamera opens the first camera ID.
 * When the device opens, CameraDeviceCallback stores it in cameraDevice and calls startPreview,
 * which creates a session on the surface, and PreviewSessionCallback then starts the repeating
 * request. The public fields are state shared with those callbacks.
 */
package app.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Arrays;

import androidx.core.content.ContextCompat;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

  public CameraCaptureSession captureSession;
  public CameraDevice cameraDevice;
  public String cameraId;
  public CaptureRequest.Builder requestBuilder;
  public CameraManager cameraManager;

  public CameraDevice.StateCallback stateCallback = new CameraDeviceCallback(this);

  public void openCamera(int index, Context context) {
    // A device left from an earlier open is closed before another one is requested.
    if (null != cameraDevice) {
      cameraDevice.close();
      cameraDevice = null;
    }
    try {
      cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
      // The index must be within the camera ID list; an out-of-range index throws, and only
      // CameraAccessException is caught here.
      cameraId = cameraManager.getCameraIdList()[index];

      CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
      StreamConfigurationMap map =
          characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      // Both permissions are needed; if either is missing, nothing opens and no callback runs.
      if ((ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
              (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
        // A null handler makes camera2 deliver callbacks on the calling thread's looper.
        cameraManager.openCamera(cameraId, stateCallback, null);
      } else {
        Log.e("AndroidCameraApi", "permission denie");
      }
    } catch (CameraAccessException e) {
      e.printStackTrace();
    }
  }

  public CameraPreview(Context context) {
    super(context);
    new SessionLogCallback(this);
  }

  public void startPreview() {
    try {
      SurfaceHolder surfaceHolder = getHolder();
      Surface surface = surfaceHolder.getSurface();

      // Needs cameraDevice to be set, which onOpened does just before calling this.
      requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
      requestBuilder.addTarget(surface);
      // The session's only output is the same surface the request targets, so the repeating
      // request can be submitted to it.
      cameraDevice.createCaptureSession(
          Arrays.asList(surface), new PreviewSessionCallback(this), null);
    } catch (CameraAccessException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {}

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {}

  public void openDefaultCamera(Context context) {
    Log.e("AndroidCameraApi", "is camera open");
    openCamera(0, context);
  }
}

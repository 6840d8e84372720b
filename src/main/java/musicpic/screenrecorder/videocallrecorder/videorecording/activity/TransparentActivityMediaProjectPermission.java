/*
 * A transparent screen that asks the user for screen-capture consent as soon as it is created and
 * passes the answer to a service chosen by the WindowType extra. A refusal shows a toast and
 * broadcasts "finished" to the floating window; a grant starts the recorder service with a
 * floating-window or automatic-start action, or the screenshot control service, handing over the
 * result code and returned Intent.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingControlServiceScreenShot;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;

public class TransparentActivityMediaProjectPermission extends BaseActivity {
    public Context context;

    /**
     * Selects the target in onActivityResult: 0 (also the default) is floating-window recording, 1
     * the screenshot control service, 2 the recorder's automatic-start action.
     */
    public int windowType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transparent_activity);
        if (context == null) {
            context = this;
        }
        if (getIntent() != null) {
            windowType = getIntent().getIntExtra("WindowType", 0);
        } else {
            finish();
        }

        Log.d("TransparentAPermission", "TransparentActivityMediaProjectPermission2222...");
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // 1003 is one of the request codes the cancel check in onActivityResult accepts.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1003);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TransparentAPermission", "TransparentActivityMediaProjectPermission1111..." + resultCode + "  " + data);
        Intent intent2;
        // On cancel, a toast is shown and the floating window is told
        // "finished" by broadcast before the activity closes.
        if (resultCode == RESULT_CANCELED && (requestCode == 1003 || requestCode == 59706)) {
            Log.d("MainActivity_1", "Test onKeyDown666MainActivity_22..");
            showToastResId(R.string.permission_cancelled);
            Intent intent3 = new Intent();
            intent3.setAction("visible layout of screenshot floatingwindow_main");
            intent3.putExtra("screenshot_floatingwindow_callback_key_pref_main", "finished");
            sendBroadcast(intent3);
            finish();
        }
        Log.d("TransparentAPermission", "TransparentActivityMediaProjectPermission..." + resultCode + "  " + data);
        // The cancel branch above does not return, so control reaches this test; a cancel with
        // null data skips the services.
        if ((resultCode != RESULT_CANCELED || data != null)) {

            // MediaProjectionManager.getMediaProjection needs both the result code and the
            // returned Intent, so both travel to the service as extras.
            if (windowType == 0) {
                intent2 = new Intent(this, RecorderService_Default.class)
                        .putExtra("recorder_intent_result", resultCode)
                        .putExtra("recorder_intent_data", data);

                // for recording from floating window
                intent2.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording_floatingwindow");

                // From API 26 a service started from the background must be started with
                // startForegroundService, which obliges it to call startForeground shortly after.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startService(intent2);
                } else {
                    startForegroundService(intent2);
                }
            } else if (windowType == 1) {

                intent2 = new Intent(this, FloatingControlServiceScreenShot.class)
                        .putExtra("resultCode", resultCode)
                        .putExtra("resultIntent", data);
                // This branch uses startService on every API level.
                startService(intent2);

            } else if (windowType == 2) {
                intent2 = new Intent(this, RecorderService_Default.class)
                        .putExtra("recorder_intent_result", resultCode)
                        .putExtra("recorder_intent_data", data);

                intent2.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording_automatic_for_whatsapp");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    startService(intent2);
                } else {
                    startForegroundService(intent2);
                }
            } else {
                // An unknown windowType returns here, skipping finish().
                return;
            }

            // Closes the transparent screen once a service has been started.
            finish();
        }
    }
}

/*
 * Runs after loading ends to start the recording flow from the main activity. With overlay
 * permission, or below Android M, it starts the default recorder service when that isn't running.
 * If the service is running, mode 1 requests screen capture under code 1003 unless RecorderService
 * reports running, and mode 2 does so under 59706 unless the floating screenshot service runs;
 * otherwise each shows a stop message. Without the permission it shows an Allow/Cancel dialog
 * instead.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import app.recorder.RecorderService;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingControlServiceScreenShot;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;
import utils.FileUtils;

public class MainStartRecordingRunnable implements Runnable {
    public final MainActivity activity;
    public final String title;
    public final String message;
    public final int mode;


    public MainStartRecordingRunnable(MainActivity activity, String title, String message, int mode) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.mode = mode;
    }

    public void run() {
        // The loading dialog is hidden first, so every path below, including each early return,
        // leaves it closed.
        activity.hideLoadingDialog();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            Intent intent;

            if (!FileUtils.isServiceRunning(RecorderService_Default.class, activity)) {
                intent = new Intent(activity, RecorderService_Default.class);
                intent.putExtra("view", activity.toString());

                // From Android O on, a service started from here must go through
                // startForegroundService; below O the code falls through to startService after the
                // if chain.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                    return;
                }
            } else if (mode != 0 || FileUtils.isServiceRunning(RecorderService_Default.class, activity)) {
                if (mode == 1) {
                    if (!RecorderService.getInstance(activity).serviceRunning) {
                        // The system screen-capture consent screen opens here, and its result
                        // returns to the activity under 1003.
                        activity.startActivityForResult(activity.projectionManager.createScreenCaptureIntent(), 1003);
                        return;
                    } else if (!RecorderService.getInstance(activity).serviceRunning) {
                        return;
                    } else {
                        activity.showToastResId(R.string.stop_vid_rec_msg_key_pref);
                        return;
                    }
                } else if (mode != 2) {
                    return;
                } else {
                    if (!FileUtils.isServiceRunning(FloatingControlServiceScreenShot.class, activity)) {
                        // Mode 2 uses its own request code, 59706, so the activity can tell this
                        // capture result apart from the mode 1 one.
                        activity.startActivityForResult(activity.projectionManager.createScreenCaptureIntent(), 59706);
                        return;
                    } else if (!FileUtils.isServiceRunning(FloatingControlServiceScreenShot.class, activity)) {
                        return;
                    } else {
                        activity.showToastResId(R.string.stop_screenshot_msg_key_pref);
                        return;
                    }
                }
            } else {
                intent = new Intent(activity, RecorderService_Default.class);
                intent.putExtra("view", activity.toString());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                    return;
                }
            }

            // Reached only below Android O after an intent was built, since every other branch
            // returns first.
            activity.startService(intent);
            return;
        }

        // Overlay permission is missing: ask the user to grant it
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setIcon(R.drawable.dialog_ic_attention);

        // Both listeners receive this runnable; the Allow handler reaches the activity through its
        // activity field.
        DialogInterface.OnClickListener positiveListener = new OverlayPermissionDialogListener(this);
        adb.setPositiveButton("Allow", positiveListener);

        DialogInterface.OnClickListener negativeListener = new DismissDialogListener(this);
        adb.setNegativeButton("Cancel", negativeListener);

        adb.create().show();
    }
}

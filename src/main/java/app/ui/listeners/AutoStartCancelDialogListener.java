/*
 * Dialog button handler that, on click, runs the main activity's permission check and start step
 * and only then dismisses the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;

public class AutoStartCancelDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public AutoStartCancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.checkPermissionsAndStart();
        dialog.dismiss();
    }
}

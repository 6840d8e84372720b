package app.ui.listeners;

import android.content.DialogInterface;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;

/**
 * Allow on the permission rationale dialog: asks for the permissions again.
 */
public class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PermissionRationaleListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.checkPermissionsAndStart();
    }
}

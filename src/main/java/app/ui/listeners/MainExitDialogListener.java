/*
 * Dialog button handler that prints a line to standard output and then finishes the main activity,
 * closing that screen.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;

public class MainExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        System.out.println("MainActivityLauncher.onClickdekhoooo....");
        activity.finish();
    }
}

/*
 * Dialog button handler that only dismisses its dialog, leaving the prompt activity and its file
 * unchanged.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityShowPrompt;

public class PromptDismissDialogListener implements DialogInterface.OnClickListener {
    public PromptDismissDialogListener(TransparentActivityShowPrompt prompt) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

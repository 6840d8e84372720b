/*
 * Dialog button handler that passes the file given at construction to the prompt activity's
 * deleteFile when clicked, and does not dismiss the dialog itself.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityShowPrompt;

public class PromptDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final TransparentActivityShowPrompt prompt;
    public final File file;

    public PromptDeleteConfirmListener(TransparentActivityShowPrompt prompt, File file) {
        this.prompt = prompt;
        this.file = file;
    }

    public void onClick(DialogInterface dialog, int which) {
        prompt.deleteFile(file);
    }
}

/*
 * Click handler that asks the prompt activity to show its delete dialog for the file given at
 * construction, so the click itself deletes nothing.
 */
package app.ui.listeners;

import android.view.View;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityShowPrompt;

public class PromptDeleteClickListener implements View.OnClickListener {
    public final TransparentActivityShowPrompt prompt;
    public final File file;

    public PromptDeleteClickListener(TransparentActivityShowPrompt prompt, File file) {
        this.prompt = prompt;
        this.file = file;
    }

    public void onClick(View v) {
        prompt.showDeleteDialog(file);
    }
}

/*
 * Click handler that shares the prompt's file through FileUtils.shareFile, using the prompt
 * activity as context. Unlike the edit and play handlers, it leaves the prompt open.
 */
package app.ui.listeners;

import android.view.View;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityShowPrompt;
import utils.FileUtils;

public class PromptShareClickListener implements View.OnClickListener {
    public final TransparentActivityShowPrompt prompt;
    public final File file;

    public PromptShareClickListener(TransparentActivityShowPrompt prompt, File file) {
        this.prompt = prompt;
        this.file = file;
    }

    public void onClick(View v) {
        FileUtils.shareFile(prompt, file);
    }
}

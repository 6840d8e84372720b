/*
 * Click handler that opens the video editor on the prompt's file, passed as a file Uri string
 * under the edit_video extra. The editor starts before the prompt is finished, and finishing keeps
 * the prompt from staying behind it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditVideoActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityShowPrompt;

public class PromptEditClickListener implements View.OnClickListener {
    public final TransparentActivityShowPrompt prompt;
    public final File file;

    public PromptEditClickListener(TransparentActivityShowPrompt prompt, File file) {
        this.prompt = prompt;
        this.file = file;
    }

    public void onClick(View v) {
        Intent intent = new Intent(prompt.context, EditVideoActivity.class);
        intent.putExtra("edit_video", Uri.fromFile(file).toString());
        prompt.startActivity(intent);
        prompt.finish();
    }
}

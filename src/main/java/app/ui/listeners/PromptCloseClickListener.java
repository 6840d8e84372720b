/*
 * Click handler that finishes the transparent prompt activity, closing the prompt without touching
 * its file.
 */
package app.ui.listeners;

import android.view.View;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityShowPrompt;

public class PromptCloseClickListener implements View.OnClickListener {
    public final TransparentActivityShowPrompt prompt;

    public PromptCloseClickListener(TransparentActivityShowPrompt prompt) {
        this.prompt = prompt;
    }

    public void onClick(View v) {
        prompt.finish();
    }
}

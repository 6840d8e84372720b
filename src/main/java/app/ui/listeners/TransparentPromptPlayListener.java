/*
 * Click handler that plays the prompt's video. It may first add the file to the prompt's list,
 * then saves the prompt's recordings under the video_player_key_pref preference. It opens the
 * video player with the file path and last-modified time, and finally finishes the prompt.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityShowPrompt;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.VideoActivity;
import prefs.AppPreferences;
import utils.FileUtils;

public class TransparentPromptPlayListener implements View.OnClickListener {
    public final TransparentActivityShowPrompt prompt;
    public final File file;

    public TransparentPromptPlayListener(TransparentActivityShowPrompt prompt, File file) {
        this.prompt = prompt;
        this.file = file;
    }

    public void onClick(View v) {
        // addVideoToList runs only when checkPath accepts the path. The video opens either way.
        if (FileUtils.checkPath(file.getPath())) {
            prompt.addVideoToList(file);
        }
        Intent videoIntent = new Intent(prompt.context, VideoActivity.class);
        videoIntent.putExtra("video", file.getPath());

        AppPreferences.save(prompt.context, "video_player_key_pref", prompt.recordings);
        // lastModified gives milliseconds since the epoch, or 0 for a missing file, and it is sent
        // as a string.
        videoIntent.putExtra("timedate", String.valueOf(file.getAbsoluteFile().lastModified()));
        prompt.context.startActivity(videoIntent);
        prompt.finish();
    }
}

/*
 * Runs one action on the activity's image file once an animation finishes: delete it, open it in
 * the image editor, or share it. The action string is compared without regard to case, so "Edit"
 * and "edit" both open the editor, and any other value does nothing. The start and repeat
 * callbacks are empty, so nothing happens until the animation has fully played.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.animation.Animation;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.DisplayImageActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditImageActivity;
import utils.FileUtils;

public class DisplayImageAnimationListener implements Animation.AnimationListener {
    public final DisplayImageActivity activity;
    public final String action;

    public DisplayImageAnimationListener(DisplayImageActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (action.equalsIgnoreCase("delete")) {
            FileUtils.deleteFile(activity, activity.imageFile);
        } else if (action.equalsIgnoreCase("edit")) {
            Intent intent = new Intent(activity, EditImageActivity.class);
            // The editor gets the same file twice: as a file Uri string to load, and as an
            // absolute path to save the result back to.
            intent.putExtra("edit_image_uri_for_croping", Uri.fromFile(activity.imageFile).toString());
            intent.putExtra("edit_image_uri_for_croping_return_savepath", activity.imageFile.getAbsolutePath());
            Log.d("SCREENRECORDRING_LOG", "Uri: " + Uri.fromFile(activity.imageFile));
            activity.startActivity(intent);
        } else if (action.equalsIgnoreCase("share")) {
            FileUtils.shareFile(activity, activity.imageFile);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}

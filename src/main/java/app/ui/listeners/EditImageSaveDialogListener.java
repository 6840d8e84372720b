/*
 * Dialog button handler for saving an edited image as a new file. It takes the save folder from
 * preferences, defaulting to a screenRecording folder on external storage, and creates that folder
 * if needed. It then saves the image under a fresh name with a .png extension.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditImageActivity;

public class EditImageSaveDialogListener implements DialogInterface.OnClickListener {
    public final EditImageActivity activity;
    public final Uri uri;

    public EditImageSaveDialogListener(EditImageActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        String rootPath = activity.prefs.getString(activity.getString(R.string.dir_key), Environment.getExternalStorageDirectory() + File.separator + "screenRecording");
        File f = new File(rootPath);
        // The folder is only created while external storage is mounted; otherwise creation is
        // skipped and the save is still attempted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            if (!f.isDirectory())
                f.mkdirs();
        String fname = activity.buildFileName();
        // The new path is stored on the activity before saving, so the activity holds the same
        // path saveEditedImage receives.
        activity.returnSavePath = rootPath + File.separator + fname + ".png";
        activity.saveEditedImage(activity.returnSavePath, uri);
    }
}

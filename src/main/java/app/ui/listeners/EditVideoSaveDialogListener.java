/*
 * Dialog button handler for saving an edited video as a new file. When the edited Uri's path
 * equals the original's, ignoring case, it shows a toast and finishes the activity without saving.
 * Otherwise it takes the save folder from preferences, defaulting to a screenRecording folder on
 * external storage, creates the folder while storage is mounted, and saves under a fresh name
 * ending in .mp4.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditVideoActivity;

public class EditVideoSaveDialogListener implements DialogInterface.OnClickListener {
    public final EditVideoActivity activity;
    public final Uri uri;

    public EditVideoSaveDialogListener(EditVideoActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if(uri.getPath().equalsIgnoreCase(activity.videoUri.getPath()))
        {
            Toast.makeText(activity,"Can't able to edit as no changes performed on the file!!", Toast.LENGTH_LONG).show();
            activity.finish();
        }

        else
        {
            String rootPath = activity.prefs.getString(activity.getString(R.string.dir_key), Environment.getExternalStorageDirectory() + File.separator + "screenRecording");
            File f = new File(rootPath);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                if (!f.isDirectory())
                    f.mkdirs();
            // Unlike the equal-path branch, this branch does not finish the activity itself.
            String fname = activity.buildFileName();
            activity.outputPath = rootPath + File.separator + fname + ".mp4";
            activity.saveEditedVideo(activity.outputPath, uri);
        }
    }
}

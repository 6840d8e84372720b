/*
 * Dialog button handler for saving an edited image over its source: it removes the source file,
 * then asks the editor activity to save the edited image, given by the Uri from construction, at
 * the activity's stored return path.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditImageActivity;
import utils.FileUtils;

public class EditImageOverwriteListener implements DialogInterface.OnClickListener {

    public final Uri uri;
    public final EditImageActivity activity;

    public EditImageOverwriteListener(EditImageActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void onClick(DialogInterface dialog, int which)
    {

        File f=new File(activity.sourceUri.getPath());
        Log.d("EditImageActivity", "screenShot overwritte....." + new File(activity.returnSavePath) + "  " + new File(activity.sourceUri.getPath()));
        // The source is removed both by File.delete and through FileUtils.deleteFile, and both run
        // before saveEditedImage, so the old file is gone before the new one is written.
        f.delete();
        FileUtils.deleteFile(activity, f);

        Log.d("EditImageActivity","screenShot overwritte.."+new File(activity.returnSavePath).exists()+"  "+activity.returnSavePath+"  "+new File(activity.sourceUri.getPath()));

        activity.saveEditedImage(activity.returnSavePath, uri);

    }
}

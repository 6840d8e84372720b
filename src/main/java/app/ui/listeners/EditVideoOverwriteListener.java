/*
 * Dialog button handler for saving an edited video over the original. If the edited Uri's path
 * equals the original's, ignoring case, nothing changed, so it only shows a toast. Otherwise it
 * deletes the original and saves the edited video to that same path. The activity finishes in both
 * cases.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditVideoActivity;

public class EditVideoOverwriteListener implements DialogInterface.OnClickListener {
    public final EditVideoActivity activity;
    public final Uri uri;

    public EditVideoOverwriteListener(EditVideoActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if(uri.getPath().equalsIgnoreCase(activity.videoUri.getPath()))
        {
            Toast.makeText(activity,"Can't able to edit as no changes performed on the file!!",Toast.LENGTH_LONG).show();
        }
        else
        {
            Log.d("EditVideoActivity","hgfhsdgfhsgfs Test onClick..."+uri.getPath()+"  "+activity.videoUri.getPath());
            // The original path is read before the delete so the save can target the place the
            // original occupied.
            String temppath=activity.videoUri.getPath();
            File f= new File(activity.videoUri.getPath());
            f.delete();
            activity.saveEditedVideo(temppath,uri);
        }
        activity.finish();
    }
}

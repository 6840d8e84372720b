/*
 * Applies a rename when the rename dialog is dismissed. The new name is read back from the shared
 * preference "rename_saved_file". If that name is non-empty and differs from the old name, a
 * target path is built in the save folder and passed, together with the folder, to the
 * controller's renameRecording. The save folder comes from preferences and defaults to
 * screenRecording under external storage. An empty or unchanged name does nothing.
 */
package app.gallery;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import app.text.StringBuilders;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public class RenameDismissListener implements DialogInterface.OnDismissListener {

    public final RecordingController adapter;
    public final String oldName;

    public RenameDismissListener(RecordingController adapter, String oldName) {
        this.adapter = adapter;
        this.oldName = oldName;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // An absent key reads as empty, which the check below treats as no rename.
        String newName = adapter.prefManager.sharedPreferences.getString("rename_saved_file", "");
        Log.d("CustomDialogRenameFile", StringBuilders.of("Test onCreateRename..").append(oldName).append("  ").append(newName).append("  ").toString());
        if (!oldName.equals(newName) && newName.length() > 0) {
            String SAVE_PATH = adapter.prefs.getString(adapter.context.getString(R.string.string_7f120092), Environment.getExternalStorageDirectory() + File.separator + "screenRecording");
            File check_Path = new File(SAVE_PATH);
            if (Environment.getExternalStorageState().equals("mounted")) {
                // The folder is created only when external storage reports "mounted"; otherwise
                // the path is used as it is.
                if (!check_Path.isDirectory()) {
                    check_Path.mkdirs();
                }
            }
            // For example, folder /sdcard/rec and name clip give /sdcard/rec/clip.png, or clip.mp4
            // when the renamed file is a video.
            StringBuilder save_Path_Builder = new StringBuilder();
            // The suffix follows adapter.renameFile, the file being renamed: an .mp4 file keeps
            // .mp4 and any other file gets .png.
            if(adapter.renameFile.getName().endsWith(".mp4")){
                save_Path_Builder.append(SAVE_PATH);
                save_Path_Builder.append(File.separator);
                save_Path_Builder.append(newName);
                save_Path_Builder.append(".mp4");
            }else {
                save_Path_Builder.append(SAVE_PATH);
                save_Path_Builder.append(File.separator);
                save_Path_Builder.append(newName);
                save_Path_Builder.append(".png");
            }
            adapter.renameRecording(save_Path_Builder.toString(), check_Path);
            Toast.makeText(adapter.context, "Renamed Successfully", Toast.LENGTH_SHORT).show();

        }
    }
}

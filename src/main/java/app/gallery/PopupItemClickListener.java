/*
 * Carries out the choice from a row's overflow menu, using the controller, holders, recording and
 * position held by the ItemMenuClickListener. Delete asks for confirmation in a dialog, edit opens
 * the video or image editor, rename opens the controller's rename dialog, and share sends the file
 * through a chooser. Video and image are told apart only by a ".mp4" suffix, and any other suffix
 * takes the image path.
 */
package app.gallery;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import androidx.appcompat.widget.PopupMenu;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditImageActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditVideoActivity;

public class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final ItemMenuClickListener menuTarget;

    public PopupItemClickListener(ItemMenuClickListener menuTarget) {
        this.menuTarget = menuTarget;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_delete_file:
                RecordingController deleteController = menuTarget.adapter;
                // Delete reads the holder's current position rather than the one saved at bind
                // time. RecyclerView gives -1 when the row has no position, and the list lookup
                // would then throw.
                int deletePosition = menuTarget.holder.getAdapterPosition();
                String message;
                Resources resources;
                int titleId;
                // For example, clip.mp4 takes the first pair of plural strings and shot.png takes
                // the second; both pairs are read with quantity 1, for one file.
                if (deleteController.recordings.get(deletePosition).file.getName().endsWith(".mp4")) {
                    message = deleteController.context.getResources().getQuantityString(R.plurals.plurals_7f100000, 1);
                    resources = deleteController.context.getResources();
                    titleId = R.plurals.plurals_7f100002;
                } else {
                    message = deleteController.context.getResources().getQuantityString(R.plurals.plurals_7f100001, 1);
                    resources = deleteController.context.getResources();
                    titleId = R.plurals.plurals_7f100003;
                }
                String title = resources.getQuantityString(titleId, 1);
                Log.d("VideoRecyclerAdapter", "Test confirmDelete..." + title + "  " + message);
                AlertDialog.Builder builder = new AlertDialog.Builder(deleteController.context);
                builder.setTitle(title);
                builder.setMessage(message);
                // Because the dialog is not cancelable, it closes only through yes or no.
                builder.setCancelable(false);
                // The position read above is fixed into the listener now, so yes deletes that
                // index.
                builder.setPositiveButton(android.R.string.yes, new DeleteDialogListener(deleteController, deletePosition));
                builder.setNegativeButton(android.R.string.no, new CancelDialogListener(deleteController));
                builder.show();
                return true;

            case R.id.menu_edit_saved_file:
                Intent saved_intent;
                // This test is on the full path string, not only on the file name.
                if (menuTarget.item.file.toString().endsWith(".mp4"))
                {
                    saved_intent = new Intent(menuTarget.adapter.context, EditVideoActivity.class);
                    saved_intent.putExtra("edit_video", Uri.fromFile(menuTarget.item.file).toString());
                }
                else
                {
                    saved_intent = new Intent(menuTarget.adapter.context, EditImageActivity.class);
                    // Besides the file URI, the image editor also gets the absolute path under the
                    // return-savepath key.
                    saved_intent.putExtra("edit_image_uri_for_croping", Uri.fromFile(menuTarget.item.file).toString());
                    saved_intent.putExtra("edit_image_uri_for_croping_return_savepath", menuTarget.item.file.getAbsolutePath());
                    Log.d("SCREENRECORDRING_LOG", "Uri: " + Uri.fromFile(menuTarget.item.file));
                }
                menuTarget.adapter.context.startActivity(saved_intent);
                return true;
            case R.id.menu_rename_file:
                // Rename uses the position saved when the listener was built, not the holder's
                // current one.
                menuTarget.adapter.showRenameDialog(menuTarget.item.file, menuTarget.position);
                return true;
            case R.id.menu_shared_file:
                RecordingController recordingController = menuTarget.adapter;
                int position = menuTarget.rowHolder.getAdapterPosition();
                // The authority is the package name plus ".provider", which has to match a
                // FileProvider the app declares. FileProvider throws IllegalArgumentException for
                // files outside its configured paths.
                Uri uri = FileProvider.getUriForFile(recordingController.context, recordingController.context.getPackageName() + ".provider", recordingController.recordings.get(position).file);
                String chooserTitle = recordingController.recordings.get(position).file.getName().endsWith(".mp4") ? recordingController.context.getString(R.string.string_7f1200a2) : recordingController.context.getString(R.string.string_7f1200a4);
                recordingController.context.startActivity(Intent.createChooser(new Intent().setAction(Intent.ACTION_SEND).setType(recordingController.recordings.get(position).file.getName().endsWith(".mp4") ? "video/*" : "image/*").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM, uri), chooserTitle));
                return true;
        }


        // Every item, listed or not, is reported as handled.
        return true;
    }
}

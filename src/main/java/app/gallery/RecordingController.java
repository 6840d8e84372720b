/*
 * Adapts a list of RecordingInfo into rows and turns row gestures into file actions: a tap either
 * toggles the item's selection or starts a viewer activity, and delete, share and rename act on
 * the items' files, ask the media scanner to rescan the changed paths, then call refresh.
 * Selection state lives in selectionMode, selectedCount and actionMode, and setSelectionMode(true)
 * must run before a tap in selection mode, because handleItem sets the title on actionMode.
 * showRenameDialog stores its target in renameFile, which renameRecording later renames. The
 * recordings list comes from the caller and is read by position in every bind and action.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.dialogs.RenameDialog;
import app.recorder.RecordingInfo;
import prefs.AppPreferences;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.DisplayImageActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.VideoActivity;

/**
 * The list of the Videos and Screenshots pages: one row per recording (name, size, date), tap to
 * open, the row's menu for the item actions, long press for the multi-select action mode.
 */
public class RecordingController extends RecyclerView.Adapter<RecordingController.ViewHolder> {

    public MainActivity context;
    public AppPreferences prefManager;
    public SharedPreferences prefs;
    public ArrayList<RecordingInfo> recordings;
    /**
     * Count of rows with selected set. setSelectionMode(true) resets it to 0, and handleItem moves
     * it by one on each tap.
     */
    public int selectedCount;
    public boolean selectAll;
    /**
     * When true, every row shows its checkbox and a tap toggles the item instead of opening it.
     */
    public boolean selectionMode;
    // true from the long press until stop() or the end of the action mode
    public boolean active;
    /**
     * Null until setSelectionMode(true) starts it. stop() finishes it only when it is present.
     */
    public ActionMode actionMode;
    // the file the rename dialog is open for
    public File renameFile;

    public RecordingController(MainActivity context, AppPreferences prefManager, SharedPreferences prefs, ArrayList<RecordingInfo> recordings) {
        this.context = context;
        this.prefManager = prefManager;
        this.prefs = prefs;
        this.recordings = recordings;
    }

    /**
     * Holds the row views, looked up once for each inflated row, so each bind only sets text,
     * visibility and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public TextView dateView;
        public CheckBox checkBox;
        public ImageView menuButton;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.recording_name);
            sizeView = view.findViewById(R.id.recording_size);
            dateView = view.findViewById(R.id.recording_date);
            checkBox = view.findViewById(R.id.recording_check);
            menuButton = view.findViewById(R.id.recording_menu);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listeners are rebuilt on every bind and carry this bind's position, so a reused row
        // acts on its new item.
        RecordingInfo item = recordings.get(position);
        holder.nameView.setText(item.name);
        holder.sizeView.setText(item.label);
        holder.dateView.setText(item.path);
        // Visibility follows the adapter-wide flag, while the check state comes from each item, so
        // one notifyDataSetChanged redraws both.
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(item.selected);
        holder.itemView.setOnClickListener(new ItemClickListener(this, item, position));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item));
        holder.menuButton.setOnClickListener(new ItemMenuClickListener(this, holder, item, position, holder));
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    /**
     * Turning on clears the count and selectAll before starting the action mode. Turning off only
     * clears the two flags, so selectedCount and each item.selected keep their values.
     */
    public void setSelectionMode(boolean on) {
        selectionMode = on;
        active = on;
        if (on) {
            selectedCount = 0;
            selectAll = false;
            actionMode = context.startSupportActionMode(new ActionModeCallback(this));
        }
    }

    /**
     * This method clears only active and does not touch selectionMode.
     */
    public void stop() {
        if (actionMode != null)
            actionMode.finish();
        active = false;
    }

    /**
     * In selection mode a tap toggles the item; otherwise a video opens in VideoActivity with the
     * list, an image in DisplayImageActivity with itself as the list.
     */
    public void handleItem(RecordingInfo item, int position) {
        if (selectionMode) {
            item.selected = !item.selected;
            // For example, with two items selected, tapping one of them sets it false, and the
            // count becomes 1, shown as the title "1".
            selectedCount += item.selected ? 1 : -1;
            actionMode.setTitle("" + selectedCount);
            // Rebinds every row so that the changed checkbox is drawn.
            notifyDataSetChanged();
            return;
        }
        Intent intent;
        // The suffix test is case-sensitive, so a file ending in .MP4 takes the image branch.
        if (item.file.getName().endsWith(".mp4")) {
            AppPreferences.save(context, "video_player_key_pref", recordings);
            intent = new Intent(context, VideoActivity.class).putExtra("video", item.file.getPath());
        } else {
            ArrayList<RecordingInfo> shown = new ArrayList<>();
            shown.add(item);
            AppPreferences.save(context, "video_player_key_pref", shown);
            intent = new Intent(context, DisplayImageActivity.class).putExtra("edit_image_uri_for_croping", Uri.fromFile(item.file).toString());
        }
        context.startActivity(intent);
    }

    public void confirmDelete(Context ctx, ArrayList items) {
        // Only the first item decides between video and image text for the whole batch, so items
        // must not be empty. The plural form is picked by items.size(), for example one item
        // versus three.
        boolean video = ((RecordingInfo) items.get(0)).file.getName().endsWith(".mp4");
        Resources resources = ctx.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(resources.getQuantityString(video ? R.plurals.plurals_7f100002 : R.plurals.plurals_7f100003, items.size()));
        builder.setMessage(resources.getQuantityString(video ? R.plurals.plurals_7f100000 : R.plurals.plurals_7f100001, items.size()));
        // Not cancelable, so the dialog closes only through its yes or no button.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new MultiDeleteListener(this, ctx, items));
        builder.setNegativeButton(android.R.string.no, new NoOpDialogListener(this));
        builder.show();
    }

    /**
     * Deletes one recording at once, with no confirmation dialog.
     */
    public void deleteAt(int position) {
        ArrayList<RecordingInfo> items = new ArrayList<>();
        items.add(recordings.get(position));
        deleteRecordings(context, items);
    }

    public void deleteRecordings(Context ctx, ArrayList items) {
        String[] paths = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            File file = ((RecordingInfo) items.get(i)).file;
            // The result of delete is not checked, and every path goes to the scanner either way.
            file.delete();
            paths[i] = file.getAbsolutePath();
        }
        // scanFile works asynchronously, so refresh runs before the scan reports back to
        // MediaScanListener.
        MediaScannerConnection.scanFile(ctx, paths, null, new MediaScanListener(this));
        refresh();
    }

    /**
     * Shares the recordings at the given positions in one chooser.
     */
    public void sharePositions(ArrayList positions) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Object position : positions)
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", recordings.get((Integer) position).file));
        // The first position sets the MIME type and the chooser title for every shared file.
        boolean video = recordings.get((Integer) positions.get(0)).file.getName().endsWith(".mp4");
        // The read grant lets the chosen app open the content URIs.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType(video ? "video/*" : "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(intent, context.getString(video ? R.string.string_7f1200a2 : R.string.string_7f1200a4)));
    }

    /**
     * The name is offered without its extension; it is stored first so that closing the dialog
     * without saving renames nothing.
     */
    public void showRenameDialog(File file, int position) {
        renameFile = file;
        String name = file.getName();
        // For example, "clip_01.mp4" is offered as "clip_01", while ".hidden" has its only dot at
        // index 0 and keeps its full name.
        if (name.lastIndexOf('.') > 0)
            name = name.substring(0, name.lastIndexOf('.'));
        prefManager.sharedPreferences.edit().putString("rename_saved_file", name).apply();
        RenameDialog dialog = new RenameDialog(context, name, "Rename");
        dialog.setOnDismissListener(new RenameDismissListener(this, name));
        dialog.show();
    }

    public void renameRecording(String newPath, File folder) {
        File renamed = new File(newPath);
        // Both the old and the new path are scanned only when renameTo succeeds. refresh runs in
        // either case.
        if (renameFile.renameTo(renamed))
            MediaScannerConnection.scanFile(context, new String[]{renameFile.getAbsolutePath(), renamed.getAbsolutePath()}, null, new MediaScanListener(this));
        refresh();
    }

    /**
     * Reloads the page shown from the save folder.
     */
    public void refresh() {
        context.stopCurrentRecording();
    }

    /**
     * Refreshes the list after an ad closes, the same way as after a delete or rename.
     */
    public void onAdDismissed() {
        refresh();
    }
}

/*
 * Drives the contextual action bar for multi-selection over the controller's recordings, reading
 * and writing the controller's selected flags, selectedCount, selectAll and actionMode. Delete and
 * share gather recordings that are both selected and backed by a file, hand them to the
 * controller, then close the action mode. Select-all toggles every flag and leaves the mode open.
 * However the mode closes, every flag is cleared and selection mode is switched off.
 */
package app.gallery;

import app.recorder.RecordingInfo;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.core.content.ContextCompat;
import app.text.StringBuilders;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public class ActionModeCallback implements ActionMode.Callback {

    public final RecordingController owner;

    public ActionModeCallback(RecordingController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_main_activity_actions, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed, so nothing is refreshed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_file:
                ArrayList deleteRecordings = new ArrayList();
                Iterator iterator = owner.recordings.iterator();

                while (iterator.hasNext()) {
                    RecordingInfo recording = (RecordingInfo) iterator.next();
                    // Selected rows that have no file are left out of the delete list.
                    if (recording.file != null && recording.selected) {
                        deleteRecordings.add(recording);
                    }
                }

                // With nothing to delete no dialog is shown, yet the break below still finishes
                // the action mode.
                if (!deleteRecordings.isEmpty())
                    owner.confirmDelete(owner.context, deleteRecordings);
                break;
            case R.id.select_all:
                Log.d("VideoRecyclerAdapter", StringBuilders.of("Test onActionItemClicked..").append(owner.selectAll).toString());
                // selectAll sets the direction of the next tap: true means this tap clears every
                // selection, false means it selects them all.
                if (this.owner.selectAll) {
                    owner.selectAll = false;
                    // The icon is swapped so it matches the new selectAll state.
                    Drawable d = ContextCompat.getDrawable(this.owner.context, R.drawable.ic_svg_layout_column_one_select_all_256_dp);
                    item.setIcon(d);
                    int size = this.owner.recordings.size();

                    Iterator clearIterator = this.owner.recordings.iterator();
                    Log.d("VideoRecyclerAdapter", StringBuilders.of("select_all000..").append(this.owner.selectedCount).append("  ").append(this.owner.recordings.size()).toString());
                    while (clearIterator.hasNext()) {
                        RecordingInfo recording = (RecordingInfo) clearIterator.next();
                        --size;

                        // Every recording is unselected, including those without a file, so the
                        // count ends at 0.
                        recording.selected = false;
                    }


                    // The title and the list refresh follow the new count, so the bar and the rows
                    // agree.
                    owner.selectedCount = size;
                    owner.actionMode.setTitle(StringBuilders.of("").append(owner.selectedCount).toString());
                    owner.notifyDataSetChanged();
                } else {
                    if (!owner.selectAll) {
                        owner.selectAll = true;
                        Drawable icon = ContextCompat.getDrawable(owner.context, R.drawable.ic_svg_unselect_all_256);
                        item.setIcon(icon);
                        int count = 0;

                        RecordingInfo recording;
                        // The update clause marks each recording selected after its body runs, so
                        // every row is flagged but only rows with a file are counted. For example,
                        // with 4 recordings of which one has no file, all 4 show as selected and
                        // the title reads 3.
                        for (Iterator selectIterator = owner.recordings.iterator(); selectIterator.hasNext(); recording.selected = true) {
                            recording = (RecordingInfo) selectIterator.next();
                            if (recording.file != null)
                                ++count;
                        }

                        owner.selectedCount = count;
                        Log.d("VideoRecyclerAdapter", StringBuilders.of("select_all11..").append(owner.selectedCount).toString());
                        owner.actionMode.setTitle(StringBuilders.of("").append(owner.selectedCount).toString());
                        owner.notifyDataSetChanged();
                        return true;
                    }
                }
                // Select-all returns before the finish call below, so the action mode stays open.
                return true;
            case R.id.menu_shared_file:
                // Collects list indices as boxed Integers rather than recordings, because
                // sharePositions takes indices.
                ArrayList positions = new ArrayList();
                Iterator shareRecording = this.owner.recordings.iterator();

                while (shareRecording.hasNext()) {
                    RecordingInfo recording = (RecordingInfo) shareRecording.next();
                    // The index is the one indexOf finds for this recording in list order.
                    if (recording.file != null && recording.selected)
                        positions.add(Integer.valueOf(this.owner.recordings.indexOf(recording)));
                }

                // As with delete, an empty list shares nothing but the mode is still finished.
                if (!positions.isEmpty())
                    owner.sharePositions(positions);
                break;
            default:
                // Unknown items are consumed and leave the mode open.
                return true;
        }

        // Reached only through break, after delete or share; finishing the mode triggers
        // onDestroyActionMode, which clears all selections.
        owner.actionMode.finish();
        return true;
    }


    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // This runs on every exit, back press included, so selections are cleared here once
        // instead of in each action.
        Iterator iterator = owner.recordings.iterator();

        while (iterator.hasNext()) {
            RecordingInfo recording = (RecordingInfo) iterator.next();
            recording.selected = false;
        }

        // Clearing selectionMode lets the next long press in ItemLongClickListener start a new
        // selection.
        owner.selectionMode = false;
        owner.active = false;
        owner.notifyDataSetChanged();
    }
}

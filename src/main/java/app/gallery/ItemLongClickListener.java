/*
 * A long press starts multi-select. Outside selection mode it turns the mode on, marks the pressed
 * recording and adds one to the count, then shows the count as the action bar title. In selection
 * mode the press changes nothing.
 */
package app.gallery;

import app.recorder.RecordingInfo;

import android.view.View;

import app.text.StringBuilders;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final RecordingController adapter;
    public final RecordingInfo item;

    public ItemLongClickListener(RecordingController adapter, RecordingInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!adapter.selectionMode) {
            adapter.setSelectionMode(true);
            item.selected = true;
            ++adapter.selectedCount;
            adapter.actionMode.setTitle(StringBuilders.of("").append(adapter.selectedCount).toString());
            adapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

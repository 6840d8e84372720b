/*
 * Forwards a click on a row to the controller's handleItem, passing the recording and position
 * fixed when this listener was created. A row that is rebound to another item needs a new
 * listener.
 */
package app.gallery;

import app.recorder.RecordingInfo;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final RecordingController adapter;
    public final RecordingInfo item;
    public final int position;

    public ItemClickListener(RecordingController adapter, RecordingInfo item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItem(item, position);
    }
}

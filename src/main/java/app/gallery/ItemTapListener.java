/*
 * Sends a tap on a row to the controller's handleItem with the recording and position captured at
 * construction. If the row later shows another item, it needs a fresh listener.
 */
package app.gallery;

import app.recorder.RecordingInfo;

import android.view.View;

public class ItemTapListener implements View.OnClickListener {

    public final RecordingController adapter;
    public final RecordingInfo recording;
    public final int position;

    public ItemTapListener(RecordingController adapter, RecordingInfo recording, int position) {
        this.adapter = adapter;
        this.recording = recording;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItem(recording, position);
    }
}

/*
 * Ignores the start, progress and stop events of the selection callback; only onActionDone has an
 * effect, making the controller refresh.
 */
package app.gallery;

import app.ads.SelectionCallback;

public class SelectionCallbackAdapter extends SelectionCallback {
    
    public final RecordingController owner;

    public SelectionCallbackAdapter(RecordingController owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() { }

    @Override
    public void onProgress(int v) { }

    @Override
    public void onStop() { }

    @Override
    public void onActionDone() {
        owner.refresh();
    }
}

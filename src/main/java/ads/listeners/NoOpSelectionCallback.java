/*
 * Selection callback that ignores every selected position.
 */
package ads.listeners;

import app.ads.SelectionCallback;

public final class NoOpSelectionCallback extends SelectionCallback {

    @Override
    public void onSelected(int position) {
    }
}

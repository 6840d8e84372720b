package ads.listeners;

import app.ads.SelectionCallback;

/**
 * Selection callback whose onSelected does nothing for any position.
 */
public final class SimpleAdapter extends SelectionCallback {

    @Override
    public void onSelected(int position) {
    }
}

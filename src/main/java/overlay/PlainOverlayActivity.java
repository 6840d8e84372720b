package overlay;

import android.app.Activity;

/**
 * Adds nothing to ActivityOverlay. All behaviour comes from the base class.
 */
public final class PlainOverlayActivity extends ActivityOverlay {
    public PlainOverlayActivity(Activity activity) {
        super(activity);
    }
}

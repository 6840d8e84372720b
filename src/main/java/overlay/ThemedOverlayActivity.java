package overlay;

import android.app.Activity;

/**
 * Adds nothing to ActivityOverlay. All behaviour comes from the base class.
 */
public final class ThemedOverlayActivity extends ActivityOverlay {
    public ThemedOverlayActivity(Activity activity) {
        super(activity);
    }
}

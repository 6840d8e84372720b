package overlay;

import android.app.Activity;

/**
 * Adds nothing to NotificationAction. All behaviour comes from the base class.
 */
public final class ThemedOverlayActivity extends NotificationAction {
    public ThemedOverlayActivity(Activity activity) {
        super(activity);
    }
}

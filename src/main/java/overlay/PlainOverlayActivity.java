package overlay;

import android.app.Activity;

/**
 * Adds nothing to NotificationAction. All behaviour comes from the base class.
 */
public final class PlainOverlayActivity extends NotificationAction {
    public PlainOverlayActivity(Activity activity) {
        super(activity);
    }
}

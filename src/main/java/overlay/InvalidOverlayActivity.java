/*
 * Overlay used when no valid overlay info exists: on creation it logs the problem, sets type to 3
 * and finishes the host activity.
 */
package overlay;

import android.app.Activity;
import android.os.Bundle;

import logging.Logger;

public final class InvalidOverlayActivity extends ActivityOverlay {
    public InvalidOverlayActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("AdOverlayParcel is null or does not contain valid overlay type.");
        this.type = 3;
        activity.finish();
    }
}

// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package overlay;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {
    /** Starts the overlay's intent; false when there is none. */
    public static boolean launch(Activity activity, Intent intent, Object options) {
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}

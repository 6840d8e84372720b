// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package overlay;

import android.app.Activity;
import android.os.Bundle;

public class ActivityOverlay {
    public final Activity activity;
    public int type;

    public ActivityOverlay(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }
}

// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package logging;

import android.util.Log;

public final class Logger {
    public static void log(String message) {
        Log.d("Ads", message);
    }
}

// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package da;

import android.util.Log;

public final class AdHelper {
    /** Null check: throws with the message when the value is null. */
    public static Object checkNotNull(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

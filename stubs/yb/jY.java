// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

import android.content.Context;

public final class jY {
    public static yZ a(Context context, yZ request) {
        return request;
    }
}

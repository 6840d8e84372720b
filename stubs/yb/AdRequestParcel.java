// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

import android.content.Context;

public final class AdRequestParcel {
    public static AdRequestData create(Context context, AdRequestData request) {
        return request;
    }
}

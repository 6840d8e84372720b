// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package sdk;

import android.os.Bundle;

public final class AdResponse {
    public final Info info = new Info();
    public Bundle networkExtras;

    public static final class Info {
        public String requestId;
    }
}

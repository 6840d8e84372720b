// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestBuilder {
    public final List<String> testDevices = new ArrayList<>();
}

// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

import app.ads.AdSize;
import app.ads.SelectionCallback;
import app.ads.VideoController;

public final class AZ {
    public SelectionCallback e;
    public final VideoController b = new VideoController();

    public void a(AdSize adSize) {
    }

    public void a(String adUnitId) {
    }
}

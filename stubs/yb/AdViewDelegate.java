// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

import app.ads.AdSize;
import app.ads.SelectionCallback;
import app.ads.VideoController;

public final class AdViewDelegate {
    public SelectionCallback adListener;
    public final VideoController videoController = new VideoController();

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }
}

// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

public class AdLoaderDelegate {
    /** Takes a request; nothing is ever loaded. */
    public void loadAd(AdRequestData request) {
    }
}

// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

public final class AdRequestData {
    public AdRequestData(AdRequestBuilder builder) {
    }
}

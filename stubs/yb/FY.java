// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

public class FY {
    /** Takes a request; nothing is ever loaded. */
    public void b(yZ request) {
    }
}

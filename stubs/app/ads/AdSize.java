// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package app.ads;

public final class AdSize {
}

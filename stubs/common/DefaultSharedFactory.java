// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package common;

public final class DefaultSharedFactory extends SharedFactory {
    public static final DefaultSharedFactory instance = new DefaultSharedFactory();
}

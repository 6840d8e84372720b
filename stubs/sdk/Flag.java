// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package sdk;

public final class Flag<T> {
    public final T defaultValue;

    public Flag(String name, T defaultValue) {
        this.defaultValue = defaultValue;
    }
}

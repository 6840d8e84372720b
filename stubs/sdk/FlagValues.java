// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package sdk;

public final class FlagValues {
    public <T> T get(Flag<T> flag) {
        return flag.defaultValue;
    }
}

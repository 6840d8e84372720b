// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package sdk;

public final class ConfigSnapshot {
    public static ConfigSnapshot from(Object config, Object options, boolean flag) {
        return new ConfigSnapshot();
    }
}

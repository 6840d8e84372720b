// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package sdk;

public final class ConfigSnapshot {
    public final Object config;
    public final Object options;
    public final boolean flag;

    private ConfigSnapshot(Object config, Object options, boolean flag) {
        this.config = config;
        this.options = options;
        this.flag = flag;
    }

    public static ConfigSnapshot from(Object config, Object options, boolean flag) {
        return new ConfigSnapshot(config, options, flag);
    }
}

// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package app.core;

public final class ConfigSource {
    public final Holder holder = new Holder();
    public Object options;

    public static Holder getHolder(ConfigSource owner) {
        return owner.holder;
    }

    public static Object getOptions(ConfigSource owner) {
        return owner.options;
    }

    public static final class Holder {
        public Object config;
    }
}

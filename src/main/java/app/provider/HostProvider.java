package app.provider;

import app.component.Host;
import app.component.Injectable;

/**
 * The provider made for a host and its store.
 */
public final class HostProvider extends ProviderFactory {
    public final Host host;
    public final Object store;

    public HostProvider(Host host, Object store) {
        this.host = host;
        this.store = store;
    }

    /**
     * The object ClassProvider hands out.
     */
    public static final class Holder implements Injectable {
    }
}

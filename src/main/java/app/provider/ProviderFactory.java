/*
 * Builds a HostProvider from a host that is also Configurable, passing the host's store along with
 * it.
 */
package app.provider;

import app.component.Configurable;
import app.component.Host;

public abstract class ProviderFactory {

    public static <T extends Host & Configurable> ProviderFactory create(T host) {
        return new HostProvider(host, host.getStore());
    }

}

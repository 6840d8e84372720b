package app.provider;

import app.component.Injectable;
import app.component.ObjectProvider;

public final class ClassProvider implements ObjectProvider {

    @Override
    public <T extends Injectable> T get(Class<T> id) {
        // Ignores the requested class and always returns a new HostProvider.Holder cast to T.
        return (T) new HostProvider.Holder();
    }
}

package app.component;

/**
 * Owner of the store a provider is made for.
 */
public interface Host {
    Object getStore();
}

package app.component;

/**
 * Marks a host that a provider may be made for.
 */
public interface Configurable {
}

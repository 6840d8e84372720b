package app.component;

/**
 * Hands out an object for a requested class.
 */
public interface ObjectProvider {
    <T extends Injectable> T get(Class<T> id);
}

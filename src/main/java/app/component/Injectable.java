package app.component;

/**
 * An object an {@link ObjectProvider} hands out.
 */
public interface Injectable {
}

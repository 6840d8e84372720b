package app.notification;

/**
 * Base that keeps the one argument it is built with.
 */
public class ArgumentHolder {
    public final Object arg;

    protected ArgumentHolder(Object arg) {
        this.arg = arg;
    }
}

package app.notification;

/**
 * Base that keeps the one argument it is built with.
 */
public class NotificationAction {
    public final Object arg;

    protected NotificationAction(Object arg) {
        this.arg = arg;
    }
}

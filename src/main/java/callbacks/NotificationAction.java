package callbacks;

/**
 * The player view's previous / next / edit buttons report to this (VideoActivity implements it).
 */
public interface NotificationAction {
    void onPrevious();

    void onNext();

    void onEdit();
}

package callbacks;

/**
 * The player view's previous / next / edit buttons report to this (VideoActivity implements it).
 */
public interface PlayerControlListener {
    void onPrevious();

    void onNext();

    void onEdit();
}

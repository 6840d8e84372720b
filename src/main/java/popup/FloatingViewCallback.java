package popup;

/**
 * Told what became of a view shown by {@link PopupController}.
 */
public interface FloatingViewCallback {

    /** The view was dropped on the close target and is gone from the screen. */
    void onClose();

    /** The view was let go at window position x, y (its top-left corner); isOnLeft when its centre is in the screen's left half. */
    void onDragEnd(boolean isOnLeft, float x, float y);
}

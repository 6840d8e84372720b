/*
 * Single-method listener interface whose onOverlayClosed takes no arguments.
 */
package overlay;

public interface OverlayCloseListener {
    void onOverlayClosed();
}

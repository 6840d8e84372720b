/*
 * Callback interface with one argument-free onDone method.
 */
package overlay;

public interface OverlayCallback {
    void onDone();
}

package app.recorder;

import floating.SlideControl;

/**
 * Listener of the {@link OverlayMenu} menu controller.
 */
public class PanelCallbackAdapter implements SlideControl.SlideControlListener {
    /**
     * Holds the panel; this class declares no listener methods of its own.
     */
    public final OverlayMenu panel;

    public PanelCallbackAdapter(OverlayMenu panel) {
        this.panel = panel;
    }
}

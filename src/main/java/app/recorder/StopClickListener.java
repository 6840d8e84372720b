package app.recorder;

import android.view.View;

public class StopClickListener implements View.OnClickListener {
    public final OverlayMenu panel;

    public StopClickListener(OverlayMenu panel) {
        this.panel = panel;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Stops the recording, fully collapses the menu and marks the overlay inactive.
        panel.stopRecording();
        panel.menuController.slide(false);
        OverlayMenu.active = false;
    }
}

package app.recorder;

import android.view.View;

public class OpenClickListener implements View.OnClickListener {
    public final OverlayMenu panel;

    public OpenClickListener(OverlayMenu panel) {
        this.panel = panel;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Collapses the menu before showing the window.
        panel.menuController.slide(true);
        panel.showWindow();
    }
}

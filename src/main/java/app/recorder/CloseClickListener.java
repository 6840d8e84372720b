/*
 * Click handler that collapses the overlay's menu only when it is currently expanded, then asks
 * the overlay to close its window.
 */
package app.recorder;

import android.view.View;

public class CloseClickListener implements View.OnClickListener{
    public final OverlayMenu panel;

    public CloseClickListener(OverlayMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (panel.menuController.expanded) {
            panel.menuController.slide(true);
        }
        panel.closeWindow();
    }
}

package app.recorder;

import android.view.View;

public class ScreenshotClickListener implements View.OnClickListener {

    public final OverlayMenu panel;

    public ScreenshotClickListener(OverlayMenu panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.menuController.slide(true);
        // Collapses the menu and then takes a screenshot.
        panel.takeScreenshot();
    }
}

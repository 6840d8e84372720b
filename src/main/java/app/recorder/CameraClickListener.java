package app.recorder;

import android.view.View;

public class CameraClickListener implements View.OnClickListener {
    public final OverlayMenu panel;

    public CameraClickListener(OverlayMenu panel) {
        this.panel = panel;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        panel.menuController.slide(true);
        panel.startCamera();
    }
}

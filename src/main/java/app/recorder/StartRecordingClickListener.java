package app.recorder;

import android.view.View;

public class StartRecordingClickListener implements View.OnClickListener {
    public final OverlayMenu panel;

    public StartRecordingClickListener(OverlayMenu panel) {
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
        boolean floatingControlEnabled = panel.prefs.getBoolean("floating_control_key_pref", true);
        // The overlay is marked active only when floating control is enabled, which it is by
        // default. The main button is hidden for the recording.
        if(floatingControlEnabled) {
            OverlayMenu.active = true;
        }
        panel.mainButton.setVisibility(View.GONE);
        panel.startRecording();
    }
}

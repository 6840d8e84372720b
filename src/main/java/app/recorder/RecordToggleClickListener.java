/*
 * Click handler that flips a recording between paused and running. It treats the stored
 * recording_state_key_pref flag as the current state and always collapses the menu afterwards.
 */
package app.recorder;

import android.view.View;

import app.settings.RecordingState;

public class RecordToggleClickListener implements View.OnClickListener {
    public final OverlayMenu panel;

    public RecordToggleClickListener(OverlayMenu panel) {
        this.panel = panel;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // True means paused, so the click resumes and stores false. False means running, so it
        // pauses and stores true. The icon is updated to match in either branch.
        if (panel.prefs.getBoolean("recording_state_key_pref", false)) {
            panel.resumeRecording();
            panel.prefs.putBoolean("recording_state_key_pref", false);
            panel.updateIcon(RecordingState.RECORDING);
        } else {
            panel.pauseRecording();
            panel.prefs.putBoolean("recording_state_key_pref", true);
            panel.updateIcon(RecordingState.PAUSED);
        }
        panel.menuController.slide(true);
    }
}

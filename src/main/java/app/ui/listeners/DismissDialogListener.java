/*
 * Dialog button handler whose only effect on click is to dismiss its own dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MainStartRecordingRunnable mainStartRecordingRunnable) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

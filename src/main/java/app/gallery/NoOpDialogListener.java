/*
 * Dialog button handler with an empty body; the controller argument is not kept.
 */
package app.gallery;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

    public NoOpDialogListener(RecordingController owner) {}

    public void onClick(DialogInterface dialog, int which) {}
}

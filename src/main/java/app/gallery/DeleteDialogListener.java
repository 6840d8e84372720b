/*
 * Confirms a single-item delete by asking the controller to delete the recording at a stored
 * position.
 */
package app.gallery;

import android.content.DialogInterface;

public class DeleteDialogListener implements DialogInterface.OnClickListener {
    
    public final RecordingController adapter;
    /**
     * Index into the recordings, taken when the dialog was built and not read again on click.
     */
    public final int position;

    public DeleteDialogListener(RecordingController adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.adapter.deleteAt(this.position);
    }
}

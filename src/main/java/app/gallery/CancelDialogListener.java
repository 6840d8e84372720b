/*
 * Negative button of the single-file delete dialog; the click does nothing further.
 */
package app.gallery;

import android.content.DialogInterface;

// 取消不处理
public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(RecordingController owner) {}

    public void onClick(DialogInterface dialog, int which) {}
}

/*
 * Dialog button handler that does nothing; the SettingFragment passed to the constructor is not
 * kept.
 */
package app.recording.ui;

import android.content.DialogInterface;

public class SettingsEmptyDialogListener implements DialogInterface.OnClickListener {

     public SettingsEmptyDialogListener(SettingFragment fragment) {
     }
     @Override
     public void onClick(DialogInterface dialogInterface, int i) {
     }
}

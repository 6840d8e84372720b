/*
 * Save action for RenameDialog: a non-empty name is stored in the app's shared preferences under
 * rename_saved_file and the dialog closes; an empty one leaves it open with a toast.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class RenameSaveListener implements View.OnClickListener {

        public final RenameDialog dialog;

        public RenameSaveListener(RenameDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (this.dialog.nameEdit.getText().length() > 0) {
                InputMethodManager imm = (InputMethodManager) this.dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard opened with SHOW_FORCED stays up until hidden explicitly, so it is
                // closed before the dialog goes away.
                imm.hideSoftInputFromWindow(this.dialog.saveButton.getWindowToken(), 0);


                String name = this.dialog.nameEdit.getText().toString();
                SharedPreferences.Editor editor = this.dialog.settings.sharedPreferences.edit();
                editor.putString("rename_saved_file", name);
                // apply writes to disk in the background and does not report failure.
                editor.apply();


                this.dialog.dismiss();
                return;
            }
            Toast.makeText(this.dialog.context, "Please enter name of file", Toast.LENGTH_SHORT).show();
        }
    }

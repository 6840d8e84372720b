/*
 * Cancel action for RenameDialog: hides the soft keyboard the dialog forced open, then dismisses
 * it.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardDismissListener implements View.OnClickListener {

        public final RenameDialog dialog;

        public HideKeyboardDismissListener(RenameDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) this.dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding must come before dismiss, while the button's window token still belongs to a
            // showing window.
            imm.hideSoftInputFromWindow(this.dialog.cancelButton.getWindowToken(), 0);
            this.dialog.dismiss();
        }
    }

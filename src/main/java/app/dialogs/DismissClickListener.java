/*
 * Click listener that dismisses the FileInfoDialog it was given; FileInfoDialog attaches one to
 * its close button.
 */
package app.dialogs;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

        public final FileInfoDialog dialog;


        public DismissClickListener(FileInfoDialog dialog) {
            this.dialog = dialog;
        }


        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

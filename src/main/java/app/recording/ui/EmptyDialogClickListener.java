/*
 * Dialog click handler that does nothing; both the fragment it is given and the clicked button
 * index are ignored.
 */
package app.recording.ui;

import android.content.DialogInterface;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

     public EmptyDialogClickListener(ScreenShotFragment fragment) {
     }

     @Override
     public void onClick(DialogInterface dialogInterface, int i) {
     }
}

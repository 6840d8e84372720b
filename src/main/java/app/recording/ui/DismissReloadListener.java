/*
 * Behaves like DismissRefreshListener: every dismissal, whatever caused it, makes the fragment
 * reload and re-sort its list through reloadFiles.
 */
package app.recording.ui;

import android.content.DialogInterface;

public class DismissReloadListener implements DialogInterface.OnDismissListener {

     public final ScreenShotFragment fragment;
     public DismissReloadListener(ScreenShotFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onDismiss(DialogInterface dialogInterface) {
          fragment.reloadFiles();
     }

}

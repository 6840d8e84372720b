/*
 * Opens the settings fragment's frames-per-second dialog on click; the clicked view is ignored.
 */
package app.recording.ui;

import android.view.View;

public class FpsButtonClickListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public FpsButtonClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          fragment.showFpsDialog();
     }
}

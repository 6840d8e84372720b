/*
 * Opens the settings fragment's resolution dialog when the attached view is clicked; the view
 * argument is ignored.
 */
package app.recording.ui;

import android.view.View;

public class ResolutionButtonClickListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public ResolutionButtonClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          fragment.showResolutionDialog();
     }
}

/*
 * Calls showResolutionDialog on the held SettingFragment for any click, the same action as
 * ResolutionButtonClickListener.
 */
package app.recording.ui;

import android.view.View;

public class ResolutionClickListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public ResolutionClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          fragment.showResolutionDialog();
     }
}

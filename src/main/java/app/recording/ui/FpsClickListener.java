/*
 * Calls showFpsDialog on the held SettingFragment for any click, the same action as
 * FpsButtonClickListener.
 */
package app.recording.ui;

import android.view.View;

public class FpsClickListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public FpsClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          fragment.showFpsDialog();
     }
}

/*
 * Calls showCountdownDialog on the held SettingFragment for any clicked view. It is the same
 * action as CountdownButtonClickListener.
 */
package app.recording.ui;

import android.view.View;

public class CountdownClickListener implements View.OnClickListener {

     public final SettingFragment fragment;

     public CountdownClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          fragment.showCountdownDialog();
     }
}

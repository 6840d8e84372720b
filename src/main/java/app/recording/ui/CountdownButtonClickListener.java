/*
 * Opens the settings fragment's countdown dialog when the attached view is clicked; the clicked
 * view itself is ignored.
 */
package app.recording.ui;

import android.view.View;

public class CountdownButtonClickListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public CountdownButtonClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          fragment.showCountdownDialog();
     }
}

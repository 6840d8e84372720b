/*
 * On each click of the attached view, stores the floating-control checkbox's current checked state
 * under floating_control_key_pref through the activity's AppPreferences.
 */
package app.recording.ui;

import android.view.View;

public class FloatingControlToggleListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public FloatingControlToggleListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          fragment.activity.preferences.putBoolean("floating_control_key_pref",
                  fragment.floatingControlCheckBox.isChecked());
     }
}

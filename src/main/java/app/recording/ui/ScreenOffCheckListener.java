/*
 * Writes the new checked state to recording_screen_off_key_pref on every change, including changes
 * made by setChecked in code, through the activity's AppPreferences.
 */
package app.recording.ui;

import android.widget.CompoundButton;

public class ScreenOffCheckListener implements CompoundButton.OnCheckedChangeListener {

     public final SettingFragment fragment;
     public ScreenOffCheckListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          fragment.activity.preferences.putBoolean("recording_screen_off_key_pref", isChecked);
     }

}

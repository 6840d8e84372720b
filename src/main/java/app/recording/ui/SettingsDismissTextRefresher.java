/*
 * When a settings dialog closes, copies the chosen option for key into the matching summary text
 * on SettingFragment. It reads the one-based position that SettingsOptionClickListener saved and
 * subtracts 1 to index options, so options must be the same list the dialog showed.
 */
package app.recording.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

public class SettingsDismissTextRefresher implements DialogInterface.OnDismissListener {

     public final SettingFragment fragment;
     public final String key;
     public final ArrayList options;

     public SettingsDismissTextRefresher(SettingFragment fragment, String str,
                         ArrayList arrayList) {
          this.fragment=fragment;
          this.key = str;
          this.options=arrayList;

     }

     @Override
     public void onDismiss(DialogInterface dialogInterface) {
          // Key matching ignores case. A key other than bitrate, countdown, FPS or resolution
          // leaves every text unchanged. For example, a saved bitrate position of 3 shows
          // options.get(2).
          if (key.equalsIgnoreCase("bitrate")) {
               fragment.bitrateText.setText((String) options.get
                       (fragment.activity.preferences.sharedPreferences.getInt
                               ("recording_bitrate_position_key_pref", -1) - 1));
          } else if (key.equalsIgnoreCase("countdown")) {
               // Countdown text gets an "s" appended, so option "5" shows as "5s". Each branch
               // requires the saved position to lie between 1 and options.size().
               fragment.countdownText.setText(new StringBuilder()
                       .append((String) options.get(fragment.activity.preferences.sharedPreferences.getInt
                               ("count_down_timing_position_key_pref", -1) - 1)).append("s")
                       .toString());
          } else if (key.equalsIgnoreCase("FPS")) {
               fragment.fpsText.setText((String) options.get(fragment.activity.preferences
                       .sharedPreferences.getInt("frame_per_second_position_key_pref", -1)
                       - 1));
          } else if (key.equalsIgnoreCase("resolution")) {
               fragment.resolutionText.setText((String) options.get
                       (fragment.activity.preferences.sharedPreferences.getInt
                               ("recording_resolution_position_key_pref", -1) - 1));
          }

     }

}

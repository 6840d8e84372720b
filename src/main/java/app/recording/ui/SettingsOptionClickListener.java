/*
 * Handles a row tap in a SettingFragment option dialog. It marks the row as selected, saves its
 * position for the setting named by optionKey, shows a toast and closes the dialog. The values
 * saved here are read back, minus one, by SettingsDismissTextRefresher and
 * SettingsDismissTextUpdater.
 */
package app.recording.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;

public class SettingsOptionClickListener implements AdapterView.OnItemClickListener {

     public final SettingFragment fragment;
     public final SettingFragment.OptionAdapter adapter;
     public final String optionKey;
     public final String prefix;
     public final ArrayList options;
     public final AlertDialog dialog;

     public SettingsOptionClickListener(SettingFragment fragment, SettingFragment.OptionAdapter
             optionAdapter, String
                                         str, String str2,
                                 ArrayList arrayList, AlertDialog
                                         alertDialog) {
          this.fragment=fragment;
          this.adapter=optionAdapter;
          this.optionKey=str;
          this.prefix=str2;
          this.options=arrayList;
          this.dialog=alertDialog;
     }

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int i, long j) {
          Log.d("SCREENRECORDRING_LOG", "RadioButton Checking.." + i);
          // selectedPosition is the fragment's zero-based choice; notifyDataSetChanged redraws the
          // rows so the radio check follows it.
          fragment.selectedPosition = i;
          adapter.notifyDataSetChanged();
          System.out.println("RecordingSettingActivity.onItemClick.." + i);
          System.out.println("RecordingSettingActivity.onItemClick.." + (i + 1));
          // Positions are stored one-based
          if (optionKey.equalsIgnoreCase("bitrate")) {
               // For example, tapping the third row (i = 2) stores 3. apply() updates the
               // in-memory preferences before returning, so a dismiss listener reading this key
               // sees the new value.
               SharedPreferences.Editor edit = fragment.activity.preferences.sharedPreferences.edit();
               edit.putInt("recording_bitrate_position_key_pref", i + 1);
               edit.apply();
          } else if (optionKey.equalsIgnoreCase("countdown")) {
               SharedPreferences.Editor edit2 = fragment.activity.preferences.sharedPreferences.edit();
               edit2.putInt("count_down_timing_position_key_pref", i + 1);
               edit2.apply();
          } else if (optionKey.equalsIgnoreCase("FPS")) {
               SharedPreferences.Editor edit3 = fragment.activity.preferences.sharedPreferences.edit();
               edit3.putInt("frame_per_second_position_key_pref", i + 1);
               edit3.apply();
          } else if (optionKey.equalsIgnoreCase("resolution")) {
               SharedPreferences.Editor edit4 = fragment.activity.preferences.sharedPreferences.edit();
               edit4.putInt("recording_resolution_position_key_pref", i + 1);
               edit4.apply();
          }
          // An optionKey that matches none of the four names saves nothing, but the toast and the
          // dismissal still happen.
          String str = "";
          if (optionKey.equalsIgnoreCase("countdown")) {
               str = "s";
          }
          // The toast is prefix plus the option label, with "s" added for countdown; for example,
          // option "10" with the countdown key ends in "10s".
          Toast.makeText(this.fragment.getActivity(), prefix + ((String)
                          options.get(i)) + str
                  , Toast.LENGTH_SHORT).show();


          // Dismissing comes last, after the save, so any dismiss listener that reads the saved
          // position gets the row just chosen.
          dialog.dismiss();
     }
}

/*
 * Handles a tap in the screenshot sort dialog. It records the tapped row as the fragment's
 * sortType, redraws the radio buttons, saves the choice when sortKey is "sorting", shows a toast
 * and closes the dialog.
 */
package app.recording.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;

public class SortOptionClickListener2 implements AdapterView.OnItemClickListener {

     public final ScreenShotFragment fragment;

     public SortOptionClickListener2(ScreenShotFragment fragment, ScreenShotFragment.RadioListAdapter
             radioListAdapter,
                              String str, ArrayList arrayList,
                              AlertDialog alertDialog) {
          this.fragment=fragment;
          this.adapter=radioListAdapter;
          this.sortKey=str;
          this.items=arrayList;
          this.dialog=alertDialog;
     }

     public final ScreenShotFragment.RadioListAdapter adapter;
     public final String sortKey;

     public final ArrayList items;
     public final AlertDialog dialog;

     @Override
     public void onItemClick(AdapterView<?> parent, View view, int i, long j) {
          Log.d("SCREENRECORDRING_LOG", "RadioButton Checking.." + i);
          // Row indexes are stored zero-based, unlike the one-based settings positions, so row i
          // maps directly to case i in sortList.
          adapter.getFragment().sortType = i;
          adapter.notifyDataSetChanged();
          System.out.println("RecordingSettingActivity.onItemClick.." + i);
          System.out.println("RecordingSettingActivity.onItemClick.." + i);
          if (sortKey.equalsIgnoreCase("sorting")) {
               SharedPreferences.Editor edit = fragment.settings.sharedPreferences.edit();
               // Nothing is re-sorted here; sortList reads this value the next time a load
               // finishes.
               edit.putInt("saved_file_sorting_type_screenshot", i);
               edit.apply();
          }
          Toast.makeText(fragment.getContext(),
                  "You have selected : Sort By " + ((String) items.get(i)),
                  Toast.LENGTH_SHORT).show();
          // The dialog closes after the save, so a dismiss listener that reloads the files gets
          // the new order.
          dialog.dismiss();
     }
}

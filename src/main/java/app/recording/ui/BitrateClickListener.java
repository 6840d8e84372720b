package app.recording.ui;

import android.view.View;

public class BitrateClickListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public BitrateClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          // Opens the bitrate dialog, the same action as BitrateButtonClickListener.
          fragment.showBitrateDialog();
     }
}

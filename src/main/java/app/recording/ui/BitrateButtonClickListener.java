package app.recording.ui;

import android.view.View;

public class BitrateButtonClickListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public BitrateButtonClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          // Opens the bitrate dialog, the same action as BitrateClickListener.
          fragment.showBitrateDialog();
     }
}

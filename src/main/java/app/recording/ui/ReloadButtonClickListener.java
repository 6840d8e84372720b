package app.recording.ui;

import android.view.View;

public class ReloadButtonClickListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public ReloadButtonClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          // Opens the bitrate dialog, the same action as ReloadClickListener.
          fragment.showBitrateDialog();
     }
}

package app.recording.ui;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

     public final SettingFragment fragment;
     public ReloadClickListener(SettingFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          // Opens the bitrate dialog, the same action as ReloadButtonClickListener.
          fragment.showBitrateDialog();
     }
}

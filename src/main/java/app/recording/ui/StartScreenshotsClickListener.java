/*
 * Forwards a tap on the fragment's service toggle button to the host activity's
 * startRecordingDelayed, with the argument 2.
 */
package app.recording.ui;

import android.view.View;

public class StartScreenshotsClickListener implements View.OnClickListener {

     public final ScreenShotFragment fragment;
     public StartScreenshotsClickListener(ScreenShotFragment fragment) {
          this.fragment=fragment;
     }

     @Override
     public void onClick(View view) {
          fragment.activity.startRecordingDelayed(2);
     }
}

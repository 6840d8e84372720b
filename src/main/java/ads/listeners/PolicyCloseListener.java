/*
 * Click listener that finishes the PolicyActivity it holds, whichever view was clicked.
 */
package ads.listeners;

import android.view.View;

import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.PolicyActivity;

public class PolicyCloseListener implements View.OnClickListener {

    public final PolicyActivity activity;

    public PolicyCloseListener(PolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

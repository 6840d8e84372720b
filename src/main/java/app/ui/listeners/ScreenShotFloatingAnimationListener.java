/*
 * When its animation ends, sends a broadcast with a fixed action string and a boolean extra set to
 * true, then finishes the display activity. The broadcast goes out before finish is called, while
 * the activity is still running. Start and repeat events are ignored.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.animation.Animation;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.ScreenShotDisplayActivity;

public class ScreenShotFloatingAnimationListener implements Animation.AnimationListener {
    public final ScreenShotDisplayActivity activity;

    public ScreenShotFloatingAnimationListener(ScreenShotDisplayActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("visible layout of screenshot floatingwindow");
        broadcastIntent.putExtra("screenshot_floatingwindow_callback_key_pref", true);
        activity.sendBroadcast(broadcastIntent);
        activity.finish();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Animation callback that chains two animations: when the current one ends, it starts the
 * activity's fade-out animation on the screenshot view. Start and repeat events are ignored.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.ScreenShotDisplayActivity;

public class ScreenShotAnimationListener implements Animation.AnimationListener {
    public final ScreenShotDisplayActivity activity;

    public ScreenShotAnimationListener(ScreenShotDisplayActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        activity.screenShotView.startAnimation(activity.fadeOutAnimation);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}

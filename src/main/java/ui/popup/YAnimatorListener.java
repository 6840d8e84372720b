/*
 * Applies each value animator frame to the host popup's y position, then relayouts it and reports
 * the frame to the host.
 */
package ui.popup;

import android.animation.ValueAnimator;

public class YAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final DraggablePopup host;

  public YAnimatorListener (DraggablePopup host) {
    this.host = host;
  }

  @Override
  public void onAnimationUpdate (final ValueAnimator animation) {
    // Needs an int-valued animator; any other boxed type throws ClassCastException.
    host.layoutParams.y = (int) animation.getAnimatedValue();
    host.updateLayout();
    host.notifyAnimation(animation);
  }
}

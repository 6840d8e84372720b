/*
 * Applies each value animator frame to the host popup's x position, then relayouts it and reports
 * the frame to the host.
 */
package ui.popup;

import android.animation.ValueAnimator;

public class XAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final DraggablePopup host;

  public XAnimatorListener (DraggablePopup host) {
    this.host = host;
  }

  @Override
  public void onAnimationUpdate (final ValueAnimator animation) {
    // Needs an int-valued animator; any other boxed type throws ClassCastException.
    host.layoutParams.x = (int) animation.getAnimatedValue();
    host.updateLayout();
    host.notifyAnimation(animation);
  }
}

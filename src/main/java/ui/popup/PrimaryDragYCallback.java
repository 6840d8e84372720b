/*
 * Moves the host popup vertically as a dynamic animation runs, skipping frames while a drag view
 * is set.
 */
package ui.popup;

import androidx.dynamicanimation.animation.DynamicAnimation;

public class PrimaryDragYCallback implements DynamicAnimation.OnAnimationUpdateListener {
  public final DraggablePopup host;

  public PrimaryDragYCallback (DraggablePopup host) {
    this.host = host;
  }

  @Override
  public void onAnimationUpdate (DynamicAnimation sender, float x, float y) {
    // The parameter named x carries the animated value, not a horizontal position; y is velocity.
    int newY = Math.round(x);
    if (host.layoutParams.y != newY && host.dragView == null) {
      host.layoutParams.y = newY;
      host.updateLayout();
    }
  }
}

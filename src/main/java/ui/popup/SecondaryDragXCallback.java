/*
 * Feeds a dynamic animation's value into the host popup's x position unless a drag view is active.
 */
package ui.popup;

import androidx.dynamicanimation.animation.DynamicAnimation;

public class SecondaryDragXCallback implements DynamicAnimation.OnAnimationUpdateListener {
  public final DraggablePopup host;

  public SecondaryDragXCallback (DraggablePopup host) {
    this.host = host;
  }

  @Override
  public void onAnimationUpdate (DynamicAnimation sender, float x, float y) {
    int newX = Math.round(x);
    // Layout is refreshed only when the rounded value changes, so sub-pixel steps cause no update.
    if (host.layoutParams.x != newX && host.dragView == null) {
      host.layoutParams.x = newX;
      host.updateLayout();
    }
  }
}

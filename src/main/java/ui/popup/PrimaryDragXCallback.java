package ui.popup;

import drag.DragHelper;

public class PrimaryDragXCallback implements DragHelper.DragListener {
  public final DraggablePopup host;

  public PrimaryDragXCallback (DraggablePopup host) {
    this.host = host;
  }

  @Override
  public void onDrag (DragHelper sender, float x, float y) {
    int newX = Math.round(x);
    // Skips relayout when the position is unchanged, and ignores drags while dragView is set.
    if (host.layoutParams.x != newX && host.dragView == null) {
      host.layoutParams.x = newX;
      host.updateLayout();
    }
  }
}

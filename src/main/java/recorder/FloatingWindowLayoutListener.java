package recorder;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingWindowCameraService;

//Gets called when the window has been laid out, we need the width
//So we can correctly calculate positionOffset
//positionOffset is used by DragTouchListener.onTouch(), when the user
//lets go of the popup, it snaps to the left or right edge
//using the positionOffset as the right edge
public class FloatingWindowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final FloatingWindowCameraService service;
	public final Point point;
	
	public FloatingWindowLayoutListener(FloatingWindowCameraService service, Point point) {
		this.service = service;
		this.point = point;
	}
	
    @Override
    public void onGlobalLayout() {
    	// Removed first, so positionOffset is set once, on the first layout pass. Later layouts
    	// leave it unchanged.
    	FloatingWindowCameraService.getRootLayout(service)
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        final int width = FloatingWindowCameraService.getRootLayout(service).getMeasuredWidth();
        // With point.x 1080 and a measured width 300, positionOffset is 780. That is the x where
        // the window's right side meets point.x.
        service.positionOffset = point.x - width;
    }
}

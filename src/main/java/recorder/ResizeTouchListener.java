/*
 * Resizes a floating window by dragging. ACTION_DOWN records the window's width and height and the
 * finger's raw position. Each ACTION_MOVE sets width and height to that starting size plus the
 * finger's total offset, then reapplies the layout.
 */
package recorder;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingWindowCameraService;

public class ResizeTouchListener implements View.OnTouchListener {
	public final FloatingWindowCameraService service;
	public final WindowManager.LayoutParams params;
	public int startWidth;
	public int startHeight;
	public float startRawX;
	public float startRawY;
	
	public ResizeTouchListener(FloatingWindowCameraService service, WindowManager.LayoutParams params) {
		this.service = service;
		this.params = params;
	}
	
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startWidth = params.width;
                startHeight = params.height;
                startRawX = motionEvent.getRawX();
                startRawY = motionEvent.getRawY();
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                final int offsetX = Math.round(motionEvent.getRawX() - startRawX);
                final int offsetY = Math.round(motionEvent.getRawY() - startRawY);
                
                // For example, a 300 by 200 window dragged from (50, 60) to (90.4, 30.0) becomes
                // 340 by 170. Moving up or left shrinks it.
                params.width = startWidth + offsetX;
                params.height = startHeight + offsetY;

            	FloatingWindowCameraService.getWindowManager(service).updateViewLayout(FloatingWindowCameraService.getRootLayout(service), params);
                return true;
            }
        }
        // ACTION_UP and other actions return false and leave the last size in place.
        return false;
    }
}

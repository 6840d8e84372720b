/*
 * Moves a floating window by dragging. ACTION_DOWN records the window position and the finger's
 * raw screen coordinates. Each ACTION_MOVE sets the position to that start plus the finger's total
 * offset and reapplies the layout. ACTION_UP snaps x to 0 or to the service's positionOffset.
 */
package recorder;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingWindowCameraService;

public class DragTouchListener implements View.OnTouchListener {
	public final FloatingWindowCameraService service;
	public final WindowManager.LayoutParams params;
	public int startX;
	public int startY;
	public float startRawX;
	public float startRawY;
	
	public DragTouchListener(FloatingWindowCameraService service, WindowManager.LayoutParams params) {
		this.service = service;
		this.params = params;
	}
	
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startX = params.x;
                startY = params.y;
                startRawX = motionEvent.getRawX();
                startRawY = motionEvent.getRawY();

                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // Offsets are measured from the press point, not from the previous move, so
                // rounding never accumulates. For example, a press at raw x 100.0 and a move to
                // 152.6 gives offset 53.
                final int offsetX = Math.round(motionEvent.getRawX() - startRawX);
                final int offsetY = Math.round(motionEvent.getRawY() - startRawY);
                params.x = startX + offsetX;
                params.y = startY + offsetY;

            	FloatingWindowCameraService.getWindowManager(service).updateViewLayout(FloatingWindowCameraService.getRootLayout(service), params);
                return true;
            }

            case MotionEvent.ACTION_UP: {
                // Releasing stops the service when inBackground is set, but the snap below still
                // runs.
                if(service.inBackground) {
                    service.stopSelf();
                }

                // Snap to the nearer edge
                // With positionOffset 780, any x below 390 snaps to 0 and the rest snap to 780.
                params.x = (params.x < service.positionOffset / 2) ? 0 : service.positionOffset;

            	FloatingWindowCameraService.getWindowManager(service).updateViewLayout(FloatingWindowCameraService.getRootLayout(service), params);
                return true;
            }
        }
        // Other actions, including ACTION_CANCEL, are not consumed.
        return false;
    }

}

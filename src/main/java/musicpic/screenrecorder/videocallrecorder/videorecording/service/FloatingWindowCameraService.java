/*
 * Shows a camera preview in a small overlay window that floats above other apps. The first
 * onStartCommand builds the window: it stacks CameraPreview under a control layer, adds the root
 * at the top-left, opens the default camera, and hands this service and the layout params to
 * listener classes. Those listeners handle layout, camera switching, closing, resizing and
 * dragging. Later starts only refresh the background flag and the running preference. The static
 * getters expose the fields the listeners need, and onDestroy removes the window and clears the
 * flag.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.service;

import popup.FloatingViewCallback;
import popup.PopupController;

import app.recorder.CameraPreview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import recorder.FloatingWindowLayoutListener;
import recorder.FloatingWindowToggleListener;
import recorder.FloatingWindowStopListener;
import recorder.ResizeTouchListener;
import recorder.DragTouchListener;

import prefs.AppPreferences;

public class FloatingWindowCameraService extends Service implements FloatingViewCallback {

    public static int cameraIndex;
    /**
     * Starting overlay size in pixels; because these are static and not final, any change applies
     * to every window built later.
     */
    public static int defaultWidth=450;
    public static int defaultHeight=300;
    /**
     * Comes from the activity_background extra; a sticky restart with a null intent keeps the last
     * value.
     */
    public boolean inBackground;
    public int positionOffset;
    public AppPreferences settings;
    public CameraPreview cameraPreview;
    /**
     * The same object as cameraPreview, held as a View for adding to layouts and to the popup.
     */
    public View previewView;
    public WindowManager windowManager;
    /**
     * Non-null once the window is built; it prevents a second build and tells onDestroy whether
     * there is a view to remove.
     */
    public RelativeLayout rootLayout;

    /**
     * Popup close and drop events have no effect in this service.
     */
    @Override
    public void onClose() {

    }

    @Override
    public void onDragEnd(boolean isOnLeft, float x, float y) {

    }

    /**
     * Builds the overlay only on the first start; every start also sets the running flag. Returns
     * START_STICKY, so a restart can arrive with a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            inBackground = intent.getBooleanExtra("activity_background", false);
        }
        if (settings == null) {
            settings = AppPreferences.getInstance(this);
        }
        settings.putBoolean("FloatingWindowCameraService_running",true);
        if (rootLayout==null){
            LayoutInflater inflater = LayoutInflater.from(this);
            rootLayout = (RelativeLayout) inflater.inflate(2131558446, null);
            RelativeLayout rootWrapper = (RelativeLayout) inflater.inflate(2131558447, null);
            ImageButton switchCameraButton = rootWrapper.findViewById(2131362110);
            ImageButton closeButton = rootWrapper.findViewById(2131362042);
            ImageButton resizeHandle = rootWrapper.findViewById(2131362055);
            this.cameraPreview = new CameraPreview(this);
            previewView=this.cameraPreview;
            // The preview is added first, so the control layer from rootWrapper draws on top of
            // it.
            rootLayout.addView(previewView);
            rootLayout.addView(rootWrapper);
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();

            windowManager.getDefaultDisplay().getMetrics(metrics);
            int mScreenHeightPixels = metrics.heightPixels;
            int mScreenWidthPixels = metrics.widthPixels;
            // The ratio is integer division, so 2340 / 1080 logs 2.
            Log.d("FloatingWindoaService", "Test onStartCommand.." + mScreenWidthPixels + "  " +mScreenHeightPixels+"  " +(mScreenHeightPixels/mScreenWidthPixels) +"  " +defaultWidth +"  "  +defaultHeight);

            // defaultWidth x defaultHeight pixels (450 x 300).
            // FLAG_NOT_FOCUSABLE lets key input go to the app behind the overlay.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    defaultWidth,
                    defaultHeight,
                    Build.VERSION.SDK_INT < 26 ? WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // Below API 26 the type is replaced with TYPE_PHONE, so the TYPE_SYSTEM_OVERLAY chosen
            // in the constructor never takes effect there.
            if (Build.VERSION.SDK_INT < 26) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

        // position the root layout in the top left
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // The window starts at the left edge, 100 px below the top.
            params.x = 0;
            params.y = 100;
        // add the view to the window

            windowManager.addView(rootLayout,params);

            // The camera is opened only after the preview is attached to a window.
            this.cameraPreview.openDefaultCamera(this);

            // Full display size in pixels, used by the layout listener.
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new FloatingWindowLayoutListener(this,size));

            switchCameraButton.setOnClickListener(
                    new FloatingWindowToggleListener(this));

            closeButton.setOnClickListener(
                    new FloatingWindowStopListener(this));

            // The resize and drag listeners share this params object, so each change works on the
            // same size and position.
            resizeHandle.setOnTouchListener(
                    new ResizeTouchListener(this, params));

            // From API 23 the whole root is dragged through the shared params; on earlier versions
            // the preview is shown through PopupController instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                rootLayout.setOnTouchListener(
                        new DragTouchListener(this,params));
            }else{
                DisplayMetrics metrics1 = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics1);

                PopupController mPopupController = new PopupController(this, this);
                mPopupController.closeTarget.iconView.setImageResource(2131230909);
                mPopupController.setCloseIcon(2131230908);
                // A sticky restart brings no intent, and so no safe area.
                Rect safeArea = intent != null ? intent.getParcelableExtra("cutout_safe_area") : null;
                mPopupController.setSafeArea(safeArea);

                PopupController.PopupConfig config = new PopupController.PopupConfig();
                // The 16 dp margin in pixels; a density of 2.0 gives 32.
                config.margin = (int) (16 * metrics1.density);

                mPopupController.show(previewView, config);
            }



        }
        return START_STICKY;
    }

    /**
     * Static accessors the listener classes use to reach this service's state; each returns its
     * field as it is, so the value is null before the first start has built it.
     */
    public static RelativeLayout getRootLayout(FloatingWindowCameraService service) {
        return service.rootLayout;
    }

    public static CameraPreview getCameraPreview(FloatingWindowCameraService service) {
        return service.cameraPreview;
    }

    public static AppPreferences getSettings(FloatingWindowCameraService service) {
        return service.settings;
    }

    public static WindowManager getWindowManager(FloatingWindowCameraService service) {
        return service.windowManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The theme is set here, before onStartCommand inflates any layout.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        this.setTheme(2131951622);
    }

    /**
     * The window is removed only if it was built. The running flag is then cleared to match the
     * true written on start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootLayout != null) {
            windowManager.removeView(rootLayout);
        }

        this.settings.putBoolean("FloatingWindowCameraService_running",false);
    }


}

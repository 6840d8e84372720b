/*
 * Keeps a floating screenshot button on screen, using the projection permission result it was
 * started with. onStartCommand stores that result, registers VisibilityReceiver, sets a running
 * flag in AppPreferences and shows the inflated layout through PopupController. Without the result
 * it shows a toast and stops instead. When the button is dropped near the top-left corner,
 * onDragEnd hides the layout and passes the permission data to ScreenshotService. A later
 * broadcast with the right extra makes the layout visible again. onCreate and onClose broadcast
 * the fab state to the app's other screens.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.service;

import popup.FloatingViewCallback;
import popup.PopupController;

import app.recorder.RecorderService;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import prefs.AppPreferences;

public class FloatingControlServiceScreenShot extends Service implements FloatingViewCallback {
    /**
     * Permission result code and data from the start intent, forwarded unchanged to
     * ScreenshotService on each corner drop.
     */
    public int resultCode;
    public Intent resultIntent;
    /**
     * Registered in onStartCommand; onDestroy unregisters it only when it is non-null.
     */
    public VisibilityReceiver receiver;
    /**
     * Null until a start that carries permission data; onDragEnd and VisibilityReceiver call it
     * without a null check.
     */
    public RelativeLayout layout;
    /**
     * Set lazily on the first start; onClose writes through it.
     */
    public AppPreferences settings;
    /**
     * Read in onDragEnd to decide whether the running recorder takes the shot itself.
     */
    public RecorderService recorder;

    /**
     * The popup calls this when it is closed. It tells listeners the fab can be active again,
     * clears the running flag that onStartCommand set, and stops the service.
     */
    @Override
    public void onClose() {
        System.out.println("Test onDestroyscreenshot1111...");
        Intent intent = new Intent();
        intent.setAction("refresh_from_other_activity");
        intent.putExtra("fab_screenshot_button_visibility_from_other_activity","fabActive");
        FloatingControlServiceScreenShot.this.sendBroadcast(intent);

        this.settings.putBoolean("FloatingControlServiceScreenShot_running",false);
        stopSelf();
    }

    /**
     * A drop counts as a capture trigger only within 10 units of the top-left corner on both axes.
     * For example, (5, 8) triggers a capture and (5, 11) does not.
     */
    @Override
    public void onDragEnd(boolean isOnLeft, float x, float y) {

        if (x<=10&&y<=10){
        Intent callback = new Intent();
        callback.setAction("visible layout of screenshot floatingwindow_main");
        callback.putExtra("screenshot_floatingwindow_callback_key_pref_main","MenuGoneVisibilty");
        FloatingControlServiceScreenShot.this.sendBroadcast(callback);
        // The layout stays hidden until VisibilityReceiver gets a broadcast whose boolean extra is
        // true.
        layout.setVisibility(View.GONE);
        boolean running = recorder.serviceRunning;
        Log.d("ScreenshotService", "FloatingControl ServiceScreenShothhhhh.." +running +  "  " +RecorderService.sRecording);
        // Both the instance flag and the static recording flag must be true; the recorder then
        // takes the shot from its own session and the device vibrates.
        if (recorder.serviceRunning&&RecorderService.sRecording) {
            recorder.takeScreenshot();
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }
            // Runs whether or not the recorder took a shot above, under the action
            // ScreenshotService switches on.
            Intent serviceIntent = new Intent(this, ScreenshotService.class);
            startService(
                    serviceIntent.setAction("com.example.sampleapps.screenrecordertest.utils.services.action.screenshottake")
                            .putExtra("resultCode",resultCode)
                            .putExtra("resultIntent", resultIntent)
            );
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);

        }
    }

    /**
     * Each start re-reads the permission data. A start with that data builds and shows a new
     * popup; a start without it shows a toast and stops. The method returns START_STICKY in both
     * cases.
     */
    @Override
    public int onStartCommand(Intent mIntent, int flags, int startId) {

            if (settings == null) {
                settings = AppPreferences.getInstance(this);
            }
            // A sticky restart brings no intent: no permission data, so the service stops below.
            resultIntent = mIntent != null ? mIntent.getParcelableExtra("resultIntent") : null;
            // A missing extra becomes -1.
            resultCode = mIntent != null ? mIntent.getIntExtra("resultCode", -1) : -1;


            // Only the data intent is checked; the result code is passed on as it is.
            if (resultIntent != null) {
                recorder = RecorderService.getInstance(this);
                // One receiver at a time: a second start replaces the first one's.
                if (receiver != null) unregisterReceiver(receiver);
                receiver = new VisibilityReceiver();
                FloatingControlServiceScreenShot.this.registerReceiver(receiver, new IntentFilter("visible layout of screenshot floatingwindow"));
                // Marks the floating button as up; onClose sets it back to false.
                settings.putBoolean("FloatingControlServiceScreenShot_running", true);

                LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                layout = (RelativeLayout) inflater.inflate(2131558469, null);
                layout.setGravity(Gravity.CENTER);
                PreferenceManager.getDefaultSharedPreferences(this);
                DisplayMetrics metrics = getResources().getDisplayMetrics();

                // This service is the popup's callback, so closes and drags come back to onClose
                // and onDragEnd.
                PopupController mPopupController = new PopupController(this, this);
            mPopupController.closeTarget.iconView.setImageResource(2131230909);
            mPopupController.setCloseIcon(2131230908);
            // mIntent is non-null here, because resultIntent was read from it.
            Rect safeArea = mIntent.getParcelableExtra("cutout_safe_area");
            mPopupController.setSafeArea(safeArea);

            PopupController.PopupConfig config = new PopupController.PopupConfig();
            // The 16 dp margin is converted to pixels; a density of 2.75 gives (int) 44.0 = 44 px.
            config.margin = (int) (16 * metrics.density);

            mPopupController.show(layout, config);


        }else{
                Toast.makeText(this, "Unable to start service!!", Toast.LENGTH_SHORT).show();
                stopSelf();
            }



        return START_STICKY;
    }
    /**
     * Shows the popup again only when the broadcast's boolean extra is true; a missing extra
     * counts as false. When floating_control_key_pref is on (it defaults to true), it also tells
     * the main screen that the menu is visible.
     */
    public class VisibilityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equalsIgnoreCase("visible layout of screenshot floatingwindow")){
                if (intent.getBooleanExtra("screenshot_floatingwindow_callback_key_pref",false)){
                Log.d("ScreenshotService", "FloatingControl screenShotCapturescreenShotGOne..");
                layout.setVisibility(View.VISIBLE);
                    if (settings.getBoolean("floating_control_key_pref",true)) {
                        Intent callback = new Intent();
                        callback.setAction("visible layout of screenshot floatingwindow_main");
                        callback.putExtra("screenshot_floatingwindow_callback_key_pref_main", "MenuVisibilty");
                        FloatingControlServiceScreenShot.this.sendBroadcast(callback);
                    }
                }
            }

        }

    }

    /**
     * Binding is not supported, so this returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("SCREENRECORDRING_LOG", "Binding successful!");
        return null;
    }

    /**
     * Announces the fab as inactive as soon as the service exists; onClose sends the matching
     * fabActive.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent();
        intent.setAction("refresh_from_other_activity");
        intent.putExtra("fab_screenshot_button_visibility_from_other_activity","fabInactive");
        FloatingControlServiceScreenShot.this.sendBroadcast(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FloatingContceSot", "Test onDestroyscreenshot...");
        if (receiver != null) unregisterReceiver(receiver);
    }

    /**
     * The service stops itself when the last client unbinds.
     */
    @Override
    public boolean onUnbind(Intent intent) {

        Log.d("SCREENRECORDRING_LOG", "Unbinding and stopping service");
        // Stopping service by destroying itself
        stopSelf();
        return super.onUnbind(intent);
    }

}

/*
 * Runs a floating control overlay for the screen recorder. Each action method builds an Intent
 * with its own fixed action string for RecorderService_Default and hands it to startService, which
 * uses a foreground start on Android 8.0 and later. showMenu attaches mainButton and builds a
 * SlideControl from four frames, then bindListener installs the panel callback. The frames, icons,
 * mainButton and layoutParams are not assigned in this class and must be set before showMenu.
 * registerReceiver installs a TimeReceiver that writes broadcast recording times into timeButton,
 * and destroy unregisters it and closes the menu and button.
 */
package app.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import floating.MenuItemAnimator;
import floating.FloatingItem;
import floating.FloatingWindow;
import floating.SlideControl;
import floating.SlideControl.FloatingLayoutItem;
import prefs.AppPreferences;
import app.settings.RecordingState;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;

public class OverlayMenu {

    /**
     * Static, so one flag is shared by every instance; destroy clears it, and nothing in this
     * class sets it true.
     */
    public static boolean active;

    public final Context context;
    public ImageView startIcon;
    public ImageView stopIcon;
    public ImageView cameraIcon;
    public ImageView stateIcon;
    public ImageView screenshotIcon;
    /**
     * Stays null until registerReceiver runs; destroy checks it to decide whether there is a
     * receiver to unregister.
     */
    public TimeReceiver receiver = null;
    public AppPreferences prefs;
    public Button timeButton;
    public WindowManager.LayoutParams windowParams;
    public FloatingWindow mainButton;
    public SlideControl menuController;
    public FloatingItem topFrame;
    public FloatingItem bottomFrame;
    public FloatingItem leftFrame;
    public FloatingItem rightFrame;
    public FloatingItem centerFrame;
    public FloatingItem menuFrame;
    /**
     * Passed to the SlideControl built in showMenu, so it must be set before that call.
     */
    public int radius;
    public FrameLayout.LayoutParams layoutParams;
    public boolean destroyed;
    public ImageView micIcon;
    public ImageView mainIcon;
    public FloatingItem closeFrame;
    public ImageView closeIcon;
    public boolean moved;
    public ImageView menuIcon;
    public ImageView actionIcon;
    public ImageView toggleIcon;
    public ImageView panelIcon;
    public ImageView resumeIcon;
    public FloatingItem actionFrame;
    public FloatingItem toggleFrame;
    public FloatingItem panelFrame;
    public FloatingItem resumeFrame;

    /**
     * Only stores the context; the view, frame and controller fields start null and are filled
     * from outside.
     */
    public OverlayMenu(Context context) {
        this.context = context;
    }

    /**
     * Tears down in a fixed order: flags first, then the time receiver, the menu and the main
     * button. The receiver is unregistered only if registerReceiver ran, and the menu is closed
     * only while it reports open.
     */
    public void destroy() {
        Log.d("SystemOverlayMenu", "Test onDestroymmmmm... " + this.context + "  " + this.receiver);
        active = false;
        destroyed = true;
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        if (menuController != null && menuController.open) {
            menuController.close(false);
        }
        if (mainButton != null) {
            mainButton.detach();
        }
    }

    /**
     * Dereferences menuController, so it works only after showMenu has created one, which is why
     * showMenu calls it last. The adapter is handed this menu.
     */
    public final void bindListener() {
        menuController.callback = new PanelCallbackAdapter(this);
    }

    /**
     * Only sends the start action; the state icon is not changed here and the service does the
     * recording work.
     */
    public void startRecording() {
        Intent intent = new Intent(this.context, RecorderService_Default.class);
        intent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording");
        this.startService(intent);

    }

    /**
     * Android 8.0 (API 26) and later restrict plain service starts from the background, so
     * startForegroundService is used there, and the started service is then expected to call
     * startForeground promptly.
     */
    public final void startService(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(intent);
        else
            context.startService(intent);
    }

    /**
     * RECORDING shows the stop icon and PAUSED the resume icon; any other state leaves stateIcon
     * unchanged. stateIcon must be non-null.
     */
    public void updateIcon(RecordingState state) {
        switch (state) {
            case RECORDING:
                stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_stop));

                break;

            case PAUSED:
                stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_resume_windows));

                break;

        }

    }

    /**
     * Asks the service to close its default window; showWindow sends the counterpart action, and
     * neither touches a view here.
     */
    public void closeWindow() {
        Intent intent = new Intent(this.context, RecorderService_Default.class);
        intent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.closeDeafaultwindow");
        this.startService(intent);

    }

    public void showWindow() {
        Intent intent = new Intent(this.context, RecorderService_Default.class);
        intent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.appeDeafaultwindow");
        this.startService(intent);
    }

    /**
     * The main button is attached to mainIcon before the menu is built, then handed to the new
     * SlideControl. Each item takes its frame's current layout width and height, so those frames
     * need layout params before this runs.
     */
    public void showMenu() {
        mainButton.attach(mainIcon, layoutParams);
        final Context context = this.context;
        List<FloatingLayoutItem> items = new ArrayList<>();
        final int miniCircleDiameter = context.getResources().getDimensionPixelSize(R.dimen.mini_circle_diameter);

        MenuItemAnimator itemAnimator = new MenuItemAnimator();
        // Items are added as toggle, resume, menu, panel, and SlideControl receives them in that
        // order. Each frame's layout params must be non-null, or reading their width throws.
        items.add(new FloatingLayoutItem(this.toggleFrame, toggleFrame.getLayoutParams().width, toggleFrame.getLayoutParams().height));
        items.add(new FloatingLayoutItem(this.resumeFrame, resumeFrame.getLayoutParams().width, resumeFrame.getLayoutParams().height));
        items.add(new FloatingLayoutItem(this.menuFrame, menuFrame.getLayoutParams().width, menuFrame.getLayoutParams().height));
        items.add(new FloatingLayoutItem(this.panelFrame, panelFrame.getLayoutParams().width, panelFrame.getLayoutParams().height));


        // Overwrites any earlier controller reference without closing it; bindListener on the next
        // line attaches the callback to this new one.
        menuController = new SlideControl(context, mainButton, 70, -70, radius, items, itemAnimator, true, null, true);
        bindListener();
    }

    /**
     * Each call creates a fresh receiver and overwrites the field, so destroy unregisters the
     * latest one. The filter action is the same string TimeReceiver checks and reads as its extra
     * key.
     */
    public void registerReceiver() {
        receiver = new TimeReceiver();
        this.context.registerReceiver(receiver, new IntentFilter("when recording is running then recording time is display"));
    }

    /**
     * Pause and resume only send actions; updateIcon has to be called separately to switch the
     * state icon.
     */
    public void pauseRecording() {
        Intent intent = new Intent(this.context, RecorderService_Default.class);
        intent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.pauserecording");
        this.startService(intent);
    }

    public void resumeRecording() {
        Intent intent = new Intent(this.context, RecorderService_Default.class);
        intent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.resumerecording");
        this.startService(intent);
    }

    public void startCamera() {
        Intent intent = new Intent(this.context, RecorderService_Default.class);
        intent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.startcamera");
        this.startService(intent);
    }

    public void takeScreenshot() {
        Intent intent = new Intent(this.context, RecorderService_Default.class);
        intent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.screenshot");
        this.startService(intent);
    }

    public void stopRecording() {
        Intent intent = new Intent(this.context, RecorderService_Default.class);
        intent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.stoprecording");
        this.startService(intent);
    }

    /**
     * Inner, non-static class, so it writes to the enclosing menu's timeButton and holds a
     * reference to that menu while registered.
     */
    public class TimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("MyReceiver", "Test onReceivehhhhh111.." + action);

            if (action.equalsIgnoreCase("when recording is running then recording time is display")) {

                Log.d("MyReceiver", "Test onReceivehhhhh222.." + intent.getStringExtra("when recording is running then recording time is display"));
                // The time comes from an extra keyed by the same string as the action; if that
                // extra is missing, the concatenation below shows the text "null".
                String recordingTime = intent.getStringExtra("when recording is running then recording time is display");
                timeButton.setText("" + recordingTime);
                Log.d("MyReceiver", "Test onReceivehhhhh.." + recordingTime);
            }

        }
    }
}

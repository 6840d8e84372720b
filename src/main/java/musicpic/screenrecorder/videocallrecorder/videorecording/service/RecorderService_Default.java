/*
 * Runs a foreground service that owns the recording notification and a floating overlay button,
 * and routes every action intent from either one to a RecorderService instance. onCreate creates
 * the "RECORDING" channel, goes foreground under id 5001 and registers FloatingWindowReceiver. The
 * first onStartCommand with a non-null intent posts the idle notification and builds the
 * OverlayMenu. Each action intent is then matched by its string and does one of three things: it
 * launches the media-projection permission activity, it drives screenRecorder, or it swaps the
 * notification layout. Broadcasts from elsewhere in the app reach FloatingWindowReceiver, which
 * rebuilds the slide menu, shows or hides the button and, on "recordingNotification", posts the
 * recording notification; accumulatedTime and segmentStart carry the elapsed-time clock across
 * pause and resume.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.service;

import floating.FloatingItem;
import floating.FloatingWindow;
import floating.SlideControl;

import floating.MenuItemAnimator;

import utils.FileUtils;

import app.text.StringBuilders;

import app.recorder.CameraClickListener;
import app.recorder.StartRecordingClickListener;
import app.recorder.StopClickListener;
import app.recorder.OpenClickListener;
import app.recorder.OverlayMenu;
import app.recorder.CloseClickListener;
import app.recorder.RecordToggleClickListener;
import app.recorder.RecorderService;
import app.recorder.ScreenshotClickListener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import recorder.NotificationRunnable;

import prefs.AppPreferences;
import app.settings.RecordingState;

import java.util.ArrayList;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityMediaProjectPermission;

import androidx.core.app.NotificationCompat;

/**
 * Nothing binds to this service; all work arrives as start intents. Every notification it posts,
 * the foreground placeholder included, uses id 5001, so each post replaces the one shown before.
 */
public class RecorderService_Default extends Service {

    /**
     * Loaded on the first onStartCommand with a non-null intent. The start actions and
     * FloatingWindowReceiver read the "floating_control_key_pref" flag from it, and that flag
     * defaults to true when absent.
     */
    public AppPreferences prefManager;
    /**
     * Cached by getNotificationManager; read it through that getter, since this field stays null
     * until the getter first runs.
     */
    public NotificationManager notificationManager;
    /**
     * The null check in onStartCommand keys on this field, so the overlay is built only once. It
     * returns to null after the closeDeafaultwindow action or onDestroy has called destroy() on
     * it.
     */
    public OverlayMenu floatingControl;
    /**
     * Registered in onCreate and unregistered in onDestroy; it is an inner class, so it reads this
     * service's fields directly.
     */
    public FloatingWindowReceiver floatingReceiver;
    /**
     * The layout of the notification currently shown. buildStatusNotification and
     * buildIdleNotification always replace it. buildNotificationWithAction reuses it, so the icon
     * and text edits made by pause and resume stay in place when that method rebuilds the
     * notification.
     */
    public RemoteViews remoteViews;
    /**
     * Milliseconds recorded in finished segments. Pause adds the segment just ended,
     * refreshNotification resets it to 0, and resume uses it to backdate the chronometer.
     */
    public long accumulatedTime = 0L;
    /**
     * Set only by the start actions (indices 8 and 10) and cleared after stop. The camera, pause,
     * resume and screenshot actions call it directly.
     */
    public RecorderService screenRecorder;
    /**
     * Wall-clock milliseconds at which the current recording segment began; set by
     * refreshNotification and by resume, read by pause.
     */
    public long segmentStart;

    /**
     * Builds the recording-state notification. From API 24 (N) it uses the collapsed layout, below
     * that the expanded one, and it always creates a fresh RemoteViews, which drops any earlier
     * pause or resume edits. The pause/start button gets startPending when one is given.
     */
    public final NotificationCompat.Builder buildStatusNotification(NotificationCompat.Action action, PendingIntent startPending) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.remoteViews = new RemoteViews(getPackageName(), R.layout.collapsedlayout_default);
        } else {
            this.remoteViews = new RemoteViews(getPackageName(), R.layout.expandedlayout_default);
        }
        // Every PendingIntent here uses request code 0 and targets this service. They differ only
        // in their action string, and that is enough to keep them distinct, because the action
        // takes part in Intent.filterEquals.
        PendingIntent stopPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.stoprecording"), 0);
        PendingIntent startCameraPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.startcamera"), 0);
        PendingIntent screenShotPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.screenshot"), 0);
        PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
        this.remoteViews.setOnClickPendingIntent(R.id.stoprecording, stopPending);
        this.remoteViews.setOnClickPendingIntent(R.id.camera, startCameraPending);
        this.remoteViews.setOnClickPendingIntent(R.id.screenshot, screenShotPending);
        this.remoteViews.setOnClickPendingIntent(R.id.pausestart, screenShotPending);
        if (startPending != null) {
            this.remoteViews.setOnClickPendingIntent(R.id.pausestart, startPending);
        }
        // The "RECORDING" channel id must match the channel created in onCreate. With
        // setUsesChronometer the notification counts up from the builder's when, which defaults to
        // the moment the builder is created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "RECORDING");
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(getResources().getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.ic_recorder);
        builder.setUsesChronometer(true);
        builder.setOngoing(true);
        builder.setCustomContentView(this.remoteViews);
        builder.setCustomBigContentView(this.remoteViews);
        builder.setPriority(3);
        return builder;
    }

    /**
     * Builds the not-recording notification with start, open-window, screenshot and close-window
     * buttons. It always replaces remoteViews with the idle layout.
     */
    public NotificationCompat.Builder buildIdleNotification() {
        this.remoteViews = new RemoteViews(getPackageName(), R.layout.noraml_layout_default_test);
        // Each button's action is matched in onStartCommand: startrecording maps to index 1,
        // appeDeafaultwindow to 2 (opens MainActivity), screenshot to 5 and closeDeafaultwindow to
        // 7 (shuts the service down).
        PendingIntent startRecordingPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording"), 0);
        PendingIntent floatingWindowOpenPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.appeDeafaultwindow"), 0);
        PendingIntent screenShotPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.screenshot"), 0);
        PendingIntent floatingWindowClosePending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.closeDeafaultwindow"), 0);

        this.remoteViews.setOnClickPendingIntent(R.id.startrecording, startRecordingPending);
        this.remoteViews.setOnClickPendingIntent(R.id.floatingwindow_default_open, floatingWindowOpenPending);
        this.remoteViews.setOnClickPendingIntent(R.id.screenshot, screenShotPending);
        this.remoteViews.setOnClickPendingIntent(R.id.floatingwindow_default_close, floatingWindowClosePending);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "RECORDING");
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(getResources().getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.ic_recorder);
        builder.setUsesChronometer(true);
        builder.setOngoing(true);
        builder.setCustomContentView(this.remoteViews);
        builder.setCustomBigContentView(this.remoteViews);
        builder.setPriority(3);
        return builder;
    }

    /**
     * Creates the notification channel and enters the foreground at once with a bare placeholder;
     * the first onStartCommand later replaces that placeholder under the same id.
     */
    public void onCreate() {
        super.onCreate();
        // NotificationChannel exists only from API 26 (O). Below that, NotificationCompat ignores
        // the "RECORDING" id and the channel step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ArrayList<NotificationChannel> channelList = new ArrayList<>();
            // The channel id must match the "RECORDING" id passed to every builder in this class.
            NotificationChannel notificationChannel = new NotificationChannel("RECORDING", "Persistent notification shown when recording screen or when waiting for shake gesture", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableVibration(true);
            // Full content shows on the lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channelList.add(notificationChannel);
            getNotificationManager().createNotificationChannels(channelList);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "RECORDING");
        builder.setSmallIcon(R.drawable.ic_recorder);
        builder.setPriority(3);
        // Id 5001 is the same id every postNotification call uses, so later posts update this
        // foreground notification instead of adding a second one.
        startForeground(5001, builder.build());
        // The receiver is registered before any start intent is handled, so broadcasts sent after
        // onCreate are never missed. Its handlers still need floatingControl, which does not exist
        // until the first onStartCommand.
        this.floatingReceiver = new FloatingWindowReceiver();
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33 (TIRAMISU), and there it keeps the
        // receiver hidden from other apps. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The filter's single action is the same string that FloatingWindowReceiver checks
            // before it reads its extra.
            registerReceiver(this.floatingReceiver, new IntentFilter("visible layout of screenshot floatingwindow_main"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.floatingReceiver, new IntentFilter("visible layout of screenshot floatingwindow_main"));
        }
    }

    /**
     * Returning null makes bindService attempts get no binder; the service is driven only through
     * onStartCommand.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Handles every start intent in two stages: it sets up prefs and the overlay once, then
     * dispatches on the action. A null intent shows a toast and stops the service. The method
     * always returns START_STICKY.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Lazy, so it runs only on the first non-null intent; later intents reuse the same
            // instance.
            if (this.prefManager == null) {
                this.prefManager = AppPreferences.getInstance(this);
            }
            // First non-null start only. Posting the idle notification swaps out the bare
            // placeholder from onCreate after postNotification's 100 ms delay.
            if (this.floatingControl == null) {
                postNotification(buildIdleNotification().build(), 5001);
                this.floatingControl = new OverlayMenu(this);
                this.floatingControl.registerReceiver();
                // Builds the floating control button and its menu items
                OverlayMenu menu = this.floatingControl;
                // Reset before the overlay is laid out, so the menu starts in its not-dragged
                // state.
                menu.moved = false;
                if (menu.prefs == null) {
                    menu.prefs = AppPreferences.getInstance(menu.context);
                }
                Resources resources = menu.context.getResources();
                // buttonSize and contentSize read the same dimension. buttonSize sizes the overlay
                // window, while contentSize sizes the inner content view inside it, inset by
                // contentMargin on every side.
                int buttonSize = resources.getDimensionPixelSize(2131165406);
                resources.getDimensionPixelOffset(2131165260);
                int contentSize = resources.getDimensionPixelSize(2131165406);
                int contentMargin = resources.getDimensionPixelSize(2131165405);
                // Kept on the menu because FloatingWindowReceiver passes it to SlideControl when
                // it rebuilds the slide-out menu.
                menu.radius = resources.getDimensionPixelSize(2131165407);
                int itemSize = resources.getDimensionPixelSize(2131165264);
                int itemMargin = resources.getDimensionPixelSize(2131165263);
                menu.mainIcon = new ImageView(menu.context);
                menu.mainIcon.setImageDrawable(menu.context.getResources().getDrawable(2131230935));
                // timeButton is not attached here. The DefaultRecordingWindow broadcast later
                // makes it mainButton's content in place of mainIcon, reusing layoutParams; it
                // starts with the text "0.0".
                menu.timeButton = new Button(menu.context);
                menu.timeButton.setBackground(null);
                menu.timeButton.setTextColor(menu.context.getResources().getColor(2131099809));
                menu.timeButton.setText("0.0");
                menu.timeButton.setTextSize(5.0F);
                menu.layoutParams = new FrameLayout.LayoutParams(contentSize, contentSize);
                menu.layoutParams.setMargins(contentMargin, contentMargin, contentMargin, contentMargin);
                // The window params come from FloatingWindow.createLayoutParams, and then width
                // and height are overwritten so the window is a square of buttonSize.
                menu.windowParams = FloatingWindow.createLayoutParams(menu.context.getResources().getDimensionPixelSize(2131165261));
                WindowManager.LayoutParams windowParams = menu.windowParams;
                windowParams.width = buttonSize;
                windowParams.height = buttonSize;
                FloatingWindow.Builder windowBuilder = new FloatingWindow.Builder(menu.context);
                windowBuilder.setOverlay(true);
                windowBuilder.contentView = menu.mainIcon;
                windowBuilder.contentParams = menu.layoutParams;
                windowBuilder.background = windowBuilder.context.getResources().getDrawable(2131230825);
                windowBuilder.setPosition(7);
                windowBuilder.setLayoutParams(menu.windowParams);
                // Focus is enabled on the built button after build(), so it applies to the window
                // the builder produced.
                menu.mainButton = windowBuilder.build();
                menu.mainButton.setFocusable(true);
                menu.mainButton.setFocusableInTouchMode(true);
                // One builder serves all seven menu items. Before each build(), both contentView
                // and contentParams are reassigned, so each item wraps the icon set just before
                // it.
                FloatingItem.Builder itemBuilder = new FloatingItem.Builder(menu.context);
                // Inner params fill the item and are inset by itemMargin on every side. The outer
                // size, set on the builder, is an itemSize square shared by every item.
                FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                itemParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
                itemBuilder.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
                menu.menuIcon = new ImageView(menu.context);
                menu.stateIcon = new ImageView(menu.context);
                menu.closeIcon = new ImageView(menu.context);
                menu.actionIcon = new ImageView(menu.context);
                menu.toggleIcon = new ImageView(menu.context);
                menu.panelIcon = new ImageView(menu.context);
                menu.resumeIcon = new ImageView(menu.context);
                StringBuilders.setImage(menu.context, 2131230882, menu.menuIcon);
                StringBuilders.setImage(menu.context, 2131230931, menu.stateIcon);
                StringBuilders.setImage(menu.context, 2131230883, menu.closeIcon);
                StringBuilders.setImage(menu.context, 2131230878, menu.actionIcon);
                StringBuilders.setImage(menu.context, 2131230936, menu.toggleIcon);
                StringBuilders.setImage(menu.context, 2131230888, menu.panelIcon);
                StringBuilders.setImage(menu.context, 2131230938, menu.resumeIcon);
                itemBuilder.contentView = menu.menuIcon;
                itemBuilder.contentParams = itemParams;
                menu.menuFrame = itemBuilder.build();
                itemBuilder.contentView = menu.stateIcon;
                itemBuilder.contentParams = itemParams;
                // stateIcon goes into rightFrame, not into a frame of matching name, and
                // updateRecordingIcon changes the image on this icon.
                menu.rightFrame = itemBuilder.build();
                itemBuilder.contentView = menu.closeIcon;
                itemBuilder.contentParams = itemParams;
                menu.closeFrame = itemBuilder.build();
                itemBuilder.contentView = menu.actionIcon;
                itemBuilder.contentParams = itemParams;
                menu.actionFrame = itemBuilder.build();
                itemBuilder.contentView = menu.toggleIcon;
                itemBuilder.contentParams = itemParams;
                menu.toggleFrame = itemBuilder.build();
                itemBuilder.contentView = menu.panelIcon;
                itemBuilder.contentParams = itemParams;
                menu.panelFrame = itemBuilder.build();
                itemBuilder.contentView = menu.resumeIcon;
                itemBuilder.contentParams = itemParams;
                menu.resumeFrame = itemBuilder.build();
                // The menu is shown before the click listeners are attached.
                menu.showMenu();
                // Frames and listeners are not paired by name: panelFrame closes, toggleFrame
                // starts recording, resumeFrame takes a screenshot, menuFrame opens, rightFrame
                // toggles recording, closeFrame stops and actionFrame opens the camera.
                menu.panelFrame.setOnClickListener(new CloseClickListener(menu));
                menu.toggleFrame.setOnClickListener(new StartRecordingClickListener(menu));
                menu.resumeFrame.setOnClickListener(new ScreenshotClickListener(menu));
                menu.menuFrame.setOnClickListener(new OpenClickListener(menu));
                menu.rightFrame.setOnClickListener(new RecordToggleClickListener(menu));
                menu.closeFrame.setOnClickListener(new StopClickListener(menu));
                menu.actionFrame.setOnClickListener(new CameraClickListener(menu));
            }
            // An intent with no action does only the one-time setup above and then returns
            // START_STICKY.
            if (intent.getAction() != null) {
                String action = intent.getAction();
                Log.e("print","onStartCommand: "+action+" hashcode "+action.hashCode());
                int actionIndex = -1;
                // Each action string is matched in two steps: hashCode picks a candidate and
                // equals confirms it, so a colliding string is never taken for an action. Unknown
                // actions leave actionIndex at -1, which the second switch ignores. A new
                // action needs a case here with the exact String.hashCode of its literal and a
                // matching index case below.
                switch (action.hashCode()) {
                    case -1485742261:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.pauserecording")) {
                            actionIndex = 3;
                            break;
                        }
                        break;
                    case -876202028:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.resumerecording")) {
                            actionIndex = 4;
                            break;
                        }
                        break;
                    case -570027092:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.whatsapp_auto")) {
                            actionIndex = 9;
                            break;
                        }
                        break;
                    case -451998345:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.startcamera")) {
                            actionIndex = 0;
                            break;
                        }
                        break;
                    case 73724582:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.appeDeafaultwindow")) {
                            actionIndex = 2;
                            break;
                        }
                        break;
                    case 575421023:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording")) {
                            actionIndex = 1;
                            break;
                        }
                        break;
                    case 781259679:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.stoprecording")) {
                            actionIndex = 6;
                            break;
                        }
                        break;
                    case 841060694:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording_floatingwindow")) {
                            actionIndex = 8;
                            break;
                        }
                        break;
                    case 1554718652:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording_automatic_for_whatsapp")) {
                            actionIndex = 10;
                            break;
                        }
                        break;
                    case 1692708890:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.closeDeafaultwindow")) {
                            actionIndex = 7;
                            break;
                        }
                        break;
                    case 2108817398:
                        if (action.equals("com.example.q4ulabs.screenrecordertest.utils.services.action.screenshot")) {
                            actionIndex = 5;
                            break;
                        }
                        break;
                }
                // Indices 0, 3, 4 and 6 act on a recorder already created. Indices 1, 2 and 9
                // launch an activity, and 5 may launch one. Indices 8 and 10 carry the projection
                // result and create the recorder; 7 shuts everything down.
                switch (actionIndex) {
                    case 0:
                        // The action is passed through unchanged to screenRecorder, which is set
                        // only by index 8 or 10.
                        this.screenRecorder.handleAction("com.example.q4ulabs.screenrecordertest.utils.services.action.startcamera");
                        break;
                    case 1:
                        // OverlayMenu.active becomes true only while the floating-control
                        // preference is on. The main button is hidden either way, and the
                        // DefaultRecordingWindow broadcast makes it visible again with the timer
                        // as its content.
                        boolean floatingControlEnabled = this.prefManager.getBoolean("floating_control_key_pref", true);
                        if (floatingControlEnabled) {
                            OverlayMenu.active = true;
                        }
                        this.floatingControl.mainButton.setVisibility(View.GONE);
                        Intent permissionIntent = new Intent(this, TransparentActivityMediaProjectPermission.class);
                        // FLAG_ACTIVITY_NEW_TASK is required to start an
                        // activity from a Service context.
                        permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // These two extra flags apply only from API 24 up to API 27 (O_MR1). On
                        // API 28, for example, the permission activity starts with
                        // FLAG_ACTIVITY_NEW_TASK alone.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                            permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            permissionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        // The WindowType extra tells the permission activity which request it is
                        // serving: 0 for this start, 1 for the screenshot path and 2 for the
                        // automatic start in index 9.
                        permissionIntent.putExtra("WindowType", 0);
                        startActivity(permissionIntent);
                        break;
                    case 2:
                        Intent mainIntent = new Intent(this, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mainIntent);
                        break;
                    case 3:
                        // This wraps the resume action, so the pause/start button
                        // resumes while paused.
                        PendingIntent resumePending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.resumerecording"), 0);
                        // With no current layout, a fresh collapsed layout is created, and it
                        // lacks the resume icon and text. Otherwise the pause/start icon and label
                        // are switched to resume in place on the shown layout.
                        if (this.remoteViews == null) {
                            this.remoteViews = new RemoteViews(getPackageName(), R.layout.collapsedlayout_default);
                        } else {
                            this.remoteViews.setImageViewResource(2131362031, R.drawable.ic_play_circle_outline_black_24dp);
                            this.remoteViews.setTextViewText(R.id.pausestarttextview, getResources().getString(R.string.resume));
                        }
                        // buildNotificationWithAction reuses remoteViews, so the resume icon and
                        // label set just above appear in the posted notification, and the
                        // pause/start button is wired to resumePending.
                        NotificationCompat.Builder pauseBuilder = buildNotificationWithAction(new NotificationCompat.Action(android.R.drawable.ic_media_previous, getString(R.string.resume), resumePending), resumePending);
                        // Turning the chronometer off stops the shown time from advancing while
                        // the recording is paused.
                        pauseBuilder.setUsesChronometer(false);

                        postNotification(pauseBuilder.build(), 5001);
                        Toast.makeText(this, R.string.recording_paused, Toast.LENGTH_SHORT).show();
                        // This adds the segment that just ended. For example, with segmentStart at
                        // 10,000 and a pause at 25,000, accumulatedTime grows by 15,000 ms.
                        this.accumulatedTime += System.currentTimeMillis() - this.segmentStart;
                        updateRecordingIcon(RecordingState.PAUSED);
                        // The notification, toast, clock and icon update first, and only then is
                        // the pause forwarded to the recorder.
                        this.screenRecorder.handleAction("com.example.q4ulabs.screenrecordertest.utils.services.action.pauserecording");
                        break;
                    case 4:
                        // Mirrors pause: the pause/start button is rewired to the pause action,
                        // and the icon and label go back to pause.
                        PendingIntent pausePending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.pauserecording"), 0);
                        if (this.remoteViews == null) {
                            this.remoteViews = new RemoteViews(getPackageName(), R.layout.collapsedlayout_default);
                        } else {
                            this.remoteViews.setImageViewResource(2131362031, R.drawable.ic_pause_circle_outline_black_24dp);
                            this.remoteViews.setTextViewText(R.id.pausestarttextview, getResources().getString(R.string.pause));
                        }
                        NotificationCompat.Builder resumeBuilder = buildNotificationWithAction(new NotificationCompat.Action(android.R.drawable.ic_media_pause, getString(R.string.pause), pausePending), pausePending);
                        resumeBuilder.setUsesChronometer(true);
                        // Backdating when by accumulatedTime makes the chronometer resume from the
                        // recorded total. For example, 15,000 ms accumulated shows 0:15 and keeps
                        // counting, since the shown value is now minus when.
                        resumeBuilder.setWhen(System.currentTimeMillis() - this.accumulatedTime);
                        postNotification(resumeBuilder.build(), 5001);
                        Toast.makeText(this, R.string.recording, Toast.LENGTH_SHORT).show();
                        updateRecordingIcon(RecordingState.RECORDING);
                        // A new segment starts now, so the next pause adds only the time since
                        // this resume and not the time already counted.
                        this.segmentStart = System.currentTimeMillis();
                        this.screenRecorder.handleAction("com.example.q4ulabs.screenrecordertest.utils.services.action.resumerecording");
                        break;
                    case 5:
                        // There are three outcomes. If the screenshot floating service is running,
                        // a toast is shown. If the shared RecorderService reports serviceRunning,
                        // the recorder takes the screenshot. Otherwise the permission activity
                        // opens with WindowType 1.
                        if (!FileUtils.isServiceRunning(FloatingControlServiceScreenShot.class, this)) {
                            if (RecorderService.getInstance(this).serviceRunning) {
                                this.screenRecorder.handleAction("com.example.q4ulabs.screenrecordertest.utils.services.action.screenshot");
                                break;
                            } else {
                                Intent svcIntent = new Intent(this, TransparentActivityMediaProjectPermission.class);
                                svcIntent.putExtra("WindowType", 1);
                                svcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                                    svcIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    svcIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                                startActivity(svcIntent);
                                break;
                            }
                        } else {
                            Toast.makeText(this, "" + getResources().getString(R.string.screenshotfloatingwindow_show_screenshotrunningmg), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    case 6:
                        // Stop is forwarded only when a recorder exists, and the reference is
                        // dropped either way, so the next recording needs index 8 or 10 again. The
                        // notification is left as it is here; the receiver's
                        // DefaultRecordingWindowGone branch posts the idle layout.
                        Log.d("RecorderService_Default", "Test onStartCommand recorderService.." + this.screenRecorder);
                        if (this.screenRecorder != null) {
                            this.screenRecorder.handleAction("com.example.q4ulabs.screenrecordertest.utils.services.action.stoprecording");
                        }
                        this.screenRecorder = null;
                        break;
                    // Full shutdown in this order: destroy the overlay, leave the foreground,
                    // cancel notification 5001, then stopSelf. floatingControl is already null by
                    // then, so onDestroy does not destroy it a second time.
                    case 7:
                        if (this.floatingControl != null) {
                            this.floatingControl.destroy();
                        }
                        this.floatingControl = null;
                        stopForeground(true);
                        getNotificationManager().cancel(5001);
                        stopSelf();
                        break;
                    case 8:

                        // The extras carry the projection result Intent and its result code, and
                        // the code is -1 when the extra is absent. The recorder is then set up in
                        // this order: onCreate, init with that result, then the start action, the
                        // same order index 10 uses.
                        Intent data = intent.getParcelableExtra("recorder_intent_data");
                        int resultCode = intent.getIntExtra("recorder_intent_result", -1);
                        this.screenRecorder = RecorderService.getInstance(this);
                        this.screenRecorder.onCreate();
                        this.screenRecorder.init(data, resultCode);
                        this.screenRecorder.handleAction("com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording");
                        break;
                    case 9:
                        // Same flow as index 1, except WindowType 2, so the permission activity
                        // can tell this request apart.
                        boolean autoFloatingControlEnabled = this.prefManager.getBoolean("floating_control_key_pref", true);
                        if (autoFloatingControlEnabled) {
                            OverlayMenu.active = true;
                        }
                        this.floatingControl.mainButton.setVisibility(View.GONE);
                        Intent whatsappIntent = new Intent(this, TransparentActivityMediaProjectPermission.class);
                        whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        whatsappIntent.putExtra("WindowType", 2);
                        startActivity(whatsappIntent);
                        break;
                    case 10:

                        // Same setup as index 8, but the recorder receives the automatic-start
                        // action instead of the plain start action.
                        Intent data2 = intent.getParcelableExtra("recorder_intent_data");
                        int resultCode2 = intent.getIntExtra("recorder_intent_result", -1);
                        this.screenRecorder = RecorderService.getInstance(this);
                        this.screenRecorder.onCreate();
                        this.screenRecorder.init(data2, resultCode2);
                        this.screenRecorder.handleAction("com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording_automatic_for_whatsapp");
                        break;

                }
            }
        } else {
            // A null intent lands here. START_STICKY restarts are redelivered with a null intent,
            // so a restart after the process is killed shows this toast and stops the service.
            Toast.makeText(this, "Unable to start service!!", Toast.LENGTH_SHORT).show();
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service after a kill and call
        // onStartCommand again, with a null intent when nothing is pending.
        return START_STICKY;
    }

    /**
     * Unlike buildStatusNotification, this keeps an existing remoteViews, so the pause and resume
     * edits survive. It also never points pause/start at the screenshot intent, so when
     * startPending is null that button keeps whatever intent it had before.
     */
    public final NotificationCompat.Builder buildNotificationWithAction(NotificationCompat.Action action, PendingIntent startPending) {
        if (this.remoteViews == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.remoteViews = new RemoteViews(getPackageName(), R.layout.collapsedlayout_default);
            } else {
                this.remoteViews = new RemoteViews(getPackageName(), R.layout.expandedlayout_default);
            }
        }
        PendingIntent stopPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.stoprecording"), 0);
        PendingIntent startCameraPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.startcamera"), 0);
        PendingIntent screenShotPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.screenshot"), 0);
        PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
        this.remoteViews.setOnClickPendingIntent(R.id.stoprecording, stopPending);
        this.remoteViews.setOnClickPendingIntent(R.id.camera, startCameraPending);
        this.remoteViews.setOnClickPendingIntent(R.id.screenshot, screenShotPending);
        if (startPending != null) {
            this.remoteViews.setOnClickPendingIntent(R.id.pausestart, startPending);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "RECORDING");
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(getResources().getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.ic_recorder);
        builder.setUsesChronometer(true);
        builder.setOngoing(true);
        builder.setCustomContentView(this.remoteViews);
        builder.setCustomBigContentView(this.remoteViews);
        builder.setPriority(3);
        return builder;
    }

    public void refreshNotification() {
        NotificationCompat.Builder builder;
        // From API 24 the pause/start button gets the pause action. Below that, null is passed, so
        // the expanded layout's pause/start button keeps the screenshot intent set in
        // buildStatusNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PendingIntent startPending = PendingIntent.getService(this, 0, StringBuilders.actionIntent(this, RecorderService_Default.class, "com.example.q4ulabs.screenrecordertest.utils.services.action.pauserecording"), 0);
            builder = buildStatusNotification(new NotificationCompat.Action(R.id.pausestart, getString(R.string.pause), startPending), startPending);
        } else {
            builder = buildStatusNotification(null, null);
        }
        postNotification(builder.build(), 5001);
        // This is where the first segment's clock starts, with no paused time carried over. It is
        // reached through the recordingNotification broadcast, and a later pause depends on it.
        this.segmentStart = System.currentTimeMillis();
        this.accumulatedTime = 0L;
        // The floating state icon switches to the recording image only after the new notification
        // has been queued.
        updateRecordingIcon(RecordingState.RECORDING);
    }

    /**
     * The notification is posted through a Handler after 100 ms by NotificationRunnable, which
     * receives this service, the id and the notification. The Handler is created on the calling
     * thread's looper, so two calls in a row run in call order and the later notification is the
     * one left shown.
     */
    public void postNotification(Notification notification, int notificationId) {
        Log.d("MyReceiver", "Test bindStartRecordingNotification..." + notification + "  " + notificationId);
        new Handler().postDelayed(new NotificationRunnable(this, notificationId, notification), 100);
    }

    /**
     * Switches on the ordinal, so the chosen icon follows the declaration order of RecordingState,
     * not the constant names. Ordinal 0 and ordinal 1 each get a drawable, and any higher ordinal
     * returns with no change. floatingControl must already exist.
     */
    public final void updateRecordingIcon(RecordingState recordingState) {
        int iconRes;
        switch (recordingState.ordinal()) {
            case 0:
                iconRes = 2131230931;
                break;
            case 1:
                iconRes = 2131230881;
                break;
            default:
                return;
        }
        this.floatingControl.stateIcon.setImageDrawable(getResources().getDrawable(iconRes));
    }

    /**
     * Fetched once from getSystemService and cached, so onCreate and the close action share the
     * same manager.
     */
    public NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return this.notificationManager;
    }

    /**
     * Undoes onCreate's receiver registration and destroys the overlay if the close action has not
     * already done so. Clearing the field afterwards guards against a second destroy.
     */
    public void onDestroy() {
        super.onDestroy();
        Log.d("RecorderService_Default", "RecorderService_Default destroy");
        unregisterReceiver(this.floatingReceiver);
        if (this.floatingControl != null) {
            this.floatingControl.destroy();
        }
        this.floatingControl = null;
    }

    /**
     * Every branch needs floatingControl to be non-null; until the first onStartCommand,
     * broadcasts are ignored. Any broadcast first collapses an expanded slide menu, and then the
     * callback extra selects what to do.
     */
    public class FloatingWindowReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (RecorderService_Default.this.floatingControl != null) {
                // Collapsing happens before the action or extra is checked, so even a broadcast
                // whose extra matches no branch closes the open menu.
                if (RecorderService_Default.this.floatingControl.menuController != null && RecorderService_Default.this.floatingControl.menuController.expanded) {
                    RecorderService_Default.this.floatingControl.menuController.collapse(false);
                }
                if (action.equalsIgnoreCase("visible layout of screenshot floatingwindow_main")) {
                    // The extra is compared without regard to case, against
                    // DefaultRecordingWindow, DefaultRecordingWindowGone, MenuGoneVisibilty,
                    // MenuVisibilty, finished and recordingNotification, in that order.
                    if (intent.getStringExtra("screenshot_floatingwindow_callback_key_pref_main").equalsIgnoreCase("DefaultRecordingWindow")) {
                        // Marks recording as active. When the floating-control preference is on,
                        // the timer becomes the button's content and a fresh slide menu is built
                        // around the button.
                        OverlayMenu.active = true;
                        boolean floatingControlEnabled = RecorderService_Default.this.prefManager.getBoolean("floating_control_key_pref", true);
                        if (floatingControlEnabled) {
                            RecorderService_Default.this.floatingControl.mainButton.setContentView(RecorderService_Default.this.floatingControl.timeButton, RecorderService_Default.this.floatingControl.layoutParams);
                            // From API 24 the menu offers three items, in the order closeFrame,
                            // rightFrame, menuFrame. Below that it offers two, menuFrame then
                            // closeFrame, so rightFrame and its state icon are left out.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Context menuContext = RecorderService_Default.this.floatingControl.context;
                                ArrayList<SlideControl.FloatingLayoutItem> arrayList = new ArrayList<>();
                                RecorderService_Default.this.floatingControl.context.getResources().getDimensionPixelSize(2131165262);
                                MenuItemAnimator itemAnimator = new MenuItemAnimator();


                                arrayList.add(new SlideControl.FloatingLayoutItem(RecorderService_Default.this.floatingControl.closeFrame, RecorderService_Default.this.floatingControl.closeFrame.getLayoutParams().width, RecorderService_Default.this.floatingControl.closeFrame.getLayoutParams().height));
                                arrayList.add(new SlideControl.FloatingLayoutItem(RecorderService_Default.this.floatingControl.rightFrame, RecorderService_Default.this.floatingControl.rightFrame.getLayoutParams().width, RecorderService_Default.this.floatingControl.rightFrame.getLayoutParams().height));
                                arrayList.add(new SlideControl.FloatingLayoutItem(RecorderService_Default.this.floatingControl.menuFrame, RecorderService_Default.this.floatingControl.menuFrame.getLayoutParams().width, RecorderService_Default.this.floatingControl.menuFrame.getLayoutParams().height));
                                // Each matching broadcast builds a new SlideControl with the
                                // radius stored in onStartCommand and the item list above. The new
                                // control replaces menuController, so an earlier menu is no longer
                                // referenced here.
                                RecorderService_Default.this.floatingControl.menuController = new SlideControl(menuContext, RecorderService_Default.this.floatingControl.mainButton, 70, -70, RecorderService_Default.this.floatingControl.radius, arrayList, itemAnimator, true, null, true);
                            } else {
                                Context menuContext = RecorderService_Default.this.floatingControl.context;
                                ArrayList<SlideControl.FloatingLayoutItem> arrayList = new ArrayList<>();
                                RecorderService_Default.this.floatingControl.context.getResources().getDimensionPixelSize(2131165262);
                                MenuItemAnimator itemAnimator = new MenuItemAnimator();


                                arrayList.add(new SlideControl.FloatingLayoutItem(RecorderService_Default.this.floatingControl.menuFrame, RecorderService_Default.this.floatingControl.menuFrame.getLayoutParams().width, RecorderService_Default.this.floatingControl.menuFrame.getLayoutParams().height));
                                arrayList.add(new SlideControl.FloatingLayoutItem(RecorderService_Default.this.floatingControl.closeFrame, RecorderService_Default.this.floatingControl.closeFrame.getLayoutParams().width, RecorderService_Default.this.floatingControl.closeFrame.getLayoutParams().height));
                                RecorderService_Default.this.floatingControl.menuController = new SlideControl(menuContext, RecorderService_Default.this.floatingControl.mainButton, 70, -70, RecorderService_Default.this.floatingControl.radius, arrayList, itemAnimator, true, null, true);
                            }
                            RecorderService_Default.this.floatingControl.mainButton.setVisibility(View.VISIBLE);
                            // bindListener runs after menuController has been replaced and the
                            // button shown, so it binds against the new menu.
                            RecorderService_Default.this.floatingControl.bindListener();
                        }
                    } else if (intent.getStringExtra("screenshot_floatingwindow_callback_key_pref_main").equalsIgnoreCase("DefaultRecordingWindowGone")) {
                        // Clears the active flag, shows the button with its menu again, and swaps
                        // the notification back to the idle layout.
                        OverlayMenu.active = false;
                        RecorderService_Default.this.floatingControl.mainButton.setVisibility(View.VISIBLE);
                        RecorderService_Default.this.floatingControl.showMenu();
                        RecorderService_Default.this.postNotification(RecorderService_Default.this.buildIdleNotification().build(), 5001);
                    } else if (intent.getStringExtra("screenshot_floatingwindow_callback_key_pref_main").equalsIgnoreCase("MenuGoneVisibilty")) {
                        // Hides the button only; the menu controller and the notification stay as
                        // they are.
                        RecorderService_Default.this.floatingControl.mainButton.setVisibility(View.GONE);
                    } else if (intent.getStringExtra("screenshot_floatingwindow_callback_key_pref_main").equalsIgnoreCase("MenuVisibilty") || intent.getStringExtra("screenshot_floatingwindow_callback_key_pref_main").equalsIgnoreCase("finished")) {
                        // Two different callbacks, MenuVisibilty and finished, both just make the
                        // button visible again.
                        RecorderService_Default.this.floatingControl.mainButton.setVisibility(View.VISIBLE);
                    } else if (intent.getStringExtra("screenshot_floatingwindow_callback_key_pref_main").equalsIgnoreCase("recordingNotification")) {
                        // Posts the recording notification and starts the first segment's clock. A
                        // later pause relies on segmentStart having been set here.
                        RecorderService_Default.this.refreshNotification();
                    }
                }
            }
        }
    }

    /**
     * Only logs. The service is not stopped when its task is removed, so the overlay and
     * notification remain until the close action runs.
     */
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d("RecorderService_Default", "Test onTaskRemoved.." + this.floatingControl + "  " + FileUtils.isServiceRunning(RecorderService_Default.class, this));
    }
}

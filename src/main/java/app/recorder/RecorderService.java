/*
 * Drives one screen recording from stored settings to a saved, media-scanned file, and is normally
 * obtained as a shared instance through getInstance. A caller first passes the projection grant to
 * init; onCreate then registers the screenshot receiver and the notification channel. handleAction
 * dispatches start, pause, resume, stop, camera and screenshot actions. A start reads the
 * settings, may run a countdown whose onFinish calls startRecording, prepares a MediaRecorder,
 * mirrors the screen into it through a VirtualDisplay and runs a timer task. A stop tears these
 * down in order and posts a RecordingStopper; state is announced to other components by
 * broadcasts, and the static sRecording flag marks a live recording.
 */
package app.recorder;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.u.securekeys.SecureEnvironment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ads.AdRequest;
import app.ads.InterstitialAd2;
import capture.ScreenshotCapture;
import prefs.AppPreferences;
import utils.FileUtils;
import callbacks.ScreenshotListener;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityShowPrompt;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingWindowCameraService;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingControlServiceScreenShot;

/**
 * One object receives the recorder's info events, the countdown's finish and finished screenshot
 * bytes, so all three callbacks share the fields below.
 */
public class RecorderService implements MediaRecorder.OnInfoListener, CountdownDisplay.CountdownListener,ScreenshotListener {
    public boolean floatingControlEnabled;
    public boolean showTouches;
    public int videoWidth;
    public int videoHeight;
    public int videoBitrate;
    public int frameRate;
    public boolean audioEnabled;
    public Context context;
    public String outputPath;
    public String tempPath;
    public NotificationManager notificationManager;
    /**
     * startTime is reset at each start and each resume. A pause adds the time since startTime to
     * pausedDuration, so pausedDuration sums the running segments that ended in a pause.
     */
    public long startTime = 0;
    public long pausedDuration = 0;
    /**
     * Both are created in the constructor with the handler on the main looper. stopRecording
     * removes timerTask from this handler before anything else is torn down.
     */
    public Handler handler;
    public Runnable timerTask;
    /**
     * Set true by onCreate. It is cleared when context is null, when the display cannot be
     * created, by stopRecording and by release.
     */
    public boolean serviceRunning;
    public VirtualDisplay screenshotDisplay;

    public WindowManager windowManager;
    /**
     * projectionData and resultCode are the grant passed to init and are used for every
     * getMediaProjection call. cameraIntent is built in init and is used both to start and to stop
     * the camera service.
     */
    public Intent projectionData,cameraIntent;
    public int resultCode;
    public Intent statusIntent;
    public int screenDensity;
    public String[] bitrateLabels;
    public String[] fpsLabels;
    public String[] resolutionLabels;
    public String[] countdownLabels;
    public boolean paused;
    public long elapsedSeconds;

    public InterstitialAd2 adManager;
    public CountdownDisplay countdownOverlay;
    public ScreenshotReceiver screenshotReceiver;
    public SharedPreferences preferences;
    public AppPreferences appPreferences;
    public String screenshotPath;

    /**
     * Orientation hints in degrees keyed by Surface rotation constants, filled once when the class
     * loads.
     */
    public static final SparseIntArray rotationHints = new SparseIntArray();

    static {
        rotationHints.append(Surface.ROTATION_0, 90);
        rotationHints.append(Surface.ROTATION_90, 0);
        rotationHints.append(Surface.ROTATION_180, 270);
        rotationHints.append(Surface.ROTATION_270, 180);
    }


    /**
     * Double-checked creation under the class lock. Only the first caller's context is kept; later
     * calls return that instance and ignore their argument.
     */
    public static RecorderService getInstance(Context context) {
        if (RecorderService.instance == null) {
            synchronized (RecorderService.class) {
                if (RecorderService.instance == null) {
                    RecorderService.instance = new RecorderService(context);
                }
            }
        }
        return RecorderService.instance;
    }

    /**
     * These statics are shared by every instance. sRecording is true only between a successful
     * start and a stop, and start actions refuse to run while it is set.
     */
    public static boolean sRecording;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public MediaRecorder mediaRecorder;
    public ProjectionCallback projectionCallback;
    public static boolean sFloatingVisible = false;
    public static RecorderService instance = null;

    /**
     * The constructor touches no preferences or resources, so init must run before readSettings,
     * startRecording or handleAction can be used.
     */
    public RecorderService(Context context) {
        this.handler = new NotificationHandler(this,Looper.getMainLooper());
        this.timerTask = new RecordingTimer(this);
        this.context = context;
    }

    /**
     * Loads the preference stores only once, since each is created only while still null. It marks
     * the recorder as running in app preferences (release clears this) and stores the grant used
     * later for the projection.
     */
    public void init(Intent projectionData, int resultCode) {
        cameraIntent = new Intent(context, FloatingWindowCameraService.class);
        if (preferences == null){
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        if (appPreferences == null){
            appPreferences = AppPreferences.getInstance( context);
        }
        appPreferences.putBoolean("recorder_service_running", true);
        // These label arrays are indexed with stored positions minus one, in readSettings and in
        // the countdown branch of handleAction.
        bitrateLabels = context.getResources().getStringArray(R.array.bitrate_array);
        countdownLabels = context.getResources().getStringArray(R.array.count_down_timing_array);
        fpsLabels = context.getResources().getStringArray(R.array.frame_per_second_array);
        resolutionLabels = context.getResources().getStringArray(R.array.recording_resolution_array);
        this.projectionData = projectionData;
        this.resultCode = resultCode;
    }


    /**
     * Looked up lazily on first use and cached, so the later cancelAll calls and the channel
     * creation share one manager.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    /***
     * Reads the recording settings and builds the output file path.
     */

    public void readSettings() {
        // getRealMetrics measures the full display. Its density is passed to both virtual
        // displays.
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        screenDensity = metrics.densityDpi;

        // Stored positions are 1-based. For example, position 2 selects resolutionLabels[1], and a
        // label of the form 1280x720 split on "x" gives width 1280 and height 720.
        int resolutionPosition = appPreferences.sharedPreferences.getInt("recording_resolution_position_key_pref", -1);
        String resolutionString = resolutionLabels[resolutionPosition - 1];
        String[] split = resolutionString.split("x");
        videoWidth = Integer.parseInt(split[0]);
        videoHeight = Integer.parseInt(split[1]);
        int fpsPosition = appPreferences.sharedPreferences.getInt("frame_per_second_position_key_pref" , -1);
        String framesPerSecondString = fpsLabels[fpsPosition - 1];
        frameRate = Integer.parseInt(framesPerSecondString);
        // Only the first space-separated word of the label is used, as megabits. For example, "8
        // Mbps" gives 8 × 1048576 = 8388608, and "1.5 Mbps" gives 1572864 after the int cast
        // truncates.
        int bitratePosition = appPreferences.sharedPreferences.getInt("recording_bitrate_position_key_pref" , -1);
        String bitrateString = bitrateLabels[bitratePosition - 1];
        split = bitrateString.split(" ");
        float bitsPerSecond = Float.parseFloat(split[0]) * (1024 * 1024);
        videoBitrate = (int)(bitsPerSecond);

        // Audio is switched on at every read, whatever the settings, so initRecorder always sets
        // an audio source and encoder.
        audioEnabled = true;
        System.out.println(  "RecorderService.getValues..." + videoBitrate + "  " + frameRate  + "  " + audioEnabled);

        // The directory comes from the stored setting, defaulting to screenRecording under
        // external storage. It is created only while that storage is mounted.
        String outputDir =  preferences.getString(context.getString(R.string.output_directory_key),Environment.getExternalStorageDirectory() + File.separator + "screenRecording");
        // Make sure directory exists
        File directory = new File(outputDir);


        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!directory.isDirectory())
                directory.mkdirs();
        }

        // Floating control is read from app preferences, defaulting to true, while show-touches
        // comes from the default shared preferences, defaulting to false.
        floatingControlEnabled =
                appPreferences.getBoolean("floating_control_key_pref", true);
        showTouches =
                preferences.getBoolean(context.getString(R.string.show_touches_key),false);
        //output file name
        String pattern = preferences.getString(context.getString(R.string.file_name_key),"yyyyMMdd_HHmmss");
        // The file name is the prefix, an underscore, the current time in the stored pattern, then
        // ".mp4". SimpleDateFormat throws IllegalArgumentException if the stored pattern is
        // malformed.
        String prefix =  preferences.getString(context.getString(R.string.file_name_prefix_key),"recording");
        Date newdate = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        outputPath = outputDir + File.separator  +  prefix + "_" + simpleDateFormat.format(newdate) + ".mp4";

    }

    /***
     * Loads a new ad into {@code adManager} of the given recorder if none is loaded yet.
     */
    public static void requestAdFor(RecorderService recorderService) {
        // A static entry point that forwards to requestAd on the given instance.
        recorderService.requestAd();
    }

    /**
     * Loads only when the ad manager exists and holds no loaded ad, so repeated calls do not
     * replace one that is ready.
     */
    public final void requestAd() {
        if (adManager != null && !adManager.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adManager.delegate.loadAd(adRequest.adRequest);
        }
    }

    /**
     * A loaded ad is shown in place of the prompt. Otherwise the prompt activity is opened with
     * the recorded file path, and FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not
     * an activity.
     */
    public static void showPrompt(RecorderService screenRecorder ) {

        if (screenRecorder.adManager != null && screenRecorder.adManager.isLoaded()) {
            screenRecorder.adManager.delegate.show();
        } else {

            Intent intentShowPrompt = new Intent(screenRecorder.context, TransparentActivityShowPrompt.class);
            intentShowPrompt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentShowPrompt.putExtra("RECORDFILES", screenRecorder.outputPath);
            screenRecorder.context.startActivity(intentShowPrompt);
        }


    }

    /**
     * When the system ends the projection, this runs the normal stop. stopRecording unregisters
     * this callback before stopping the projection itself.
     */
    private class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Log.d("FloatingControlService", "Recorder service destroyed111....");
            stopRecording();

        }
    }

    /**
     * Takes a screenshot only for its own action carrying "ScreenShot" (compared ignoring case),
     * and only while sRecording is set, because takeScreenshot needs the live projection.
     */
    public class ScreenshotReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("MyReceiver", "FloatingControl ServiceScreenShot RecordingServiceMyreceiver..."+intent.getAction());
            if (intent.getAction().equalsIgnoreCase("com.example.sampleapps.screenrecordertest.utils.services.action.screenshottakeFloat")){
                intent.getBooleanExtra("screenshot_floatingwindow_callback_key_pref", false);
                String stringExtra = intent.getStringExtra("screenshot_floatingwindow_callback_key_pref");
                if(stringExtra.equalsIgnoreCase("ScreenShot")) {
                    if(sRecording) {
                        takeScreenshot();
                    }
                }
            }


        }
    }




    /**
     * Without a context nothing is set up and serviceRunning stays false. Otherwise it loads an
     * ad, registers the screenshot receiver that release later unregisters, and creates the
     * notification channel.
     */
    public void onCreate()
    {

        Log.d("RecorderService", "Test RecorderService onCreate..." + context);

        if(context ==null) {
            serviceRunning =false;
            return;
        }
            this.adManager = new InterstitialAd2(context);
            this.adManager.setAdUnitId(SecureEnvironment.a("ad_int1"));
            this.adManager.setAdListener(new RecordingPromptCallback(this));
            requestAd();

            screenshotReceiver = new ScreenshotReceiver();
            IntentFilter screenshotFilter = new IntentFilter("com.example.sampleapps.screenrecordertest.utils.services.action.screenshottakeFloat");
            // On API 33 and up the receiver is registered as not exported, so only broadcasts from
            // within the app reach it. Older versions lack that flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(screenshotReceiver, screenshotFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(screenshotReceiver, screenshotFilter);
            }

            statusIntent = new Intent();
            statusIntent.setAction("when recording is running then recording time is display");

            serviceRunning = true;
            // Notification channels exist only from Android O. The channel must be created before
            // notifications can be posted on its id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                List<NotificationChannel> channels = new ArrayList<>();
                channels.add(new NotificationChannel("share_notification_channel_id1",
                        "Notification shown to share or edit the recorded video", NotificationManager.IMPORTANCE_DEFAULT));
                NotificationChannel channel = channels.get(0);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                getNotificationManager().createNotificationChannels(channels);
            }

    }

    /**
     * Expects readSettings to have run, because the recorder, the virtual display and the file
     * path all use the values it sets.
     */
    public final void startRecording() {
        // Three broadcasts come before anything is created: one tells the floating window to show
        // its default layout, one marks the main button inactive, and one reports that auto
        // recording is on.
        Intent sendIntent = new Intent();
        sendIntent.setAction("visible layout of screenshot floatingwindow_main");
        sendIntent.putExtra("screenshot_floatingwindow_callback_key_pref_main", "DefaultRecordingWindow");
        context.sendBroadcast(sendIntent);

        Intent sendIntentfabinactive = new Intent();
        sendIntentfabinactive.setAction("refresh_from_other_activity");
        sendIntentfabinactive.putExtra("fab_recording_button_visibility_from_other_activity", "fabInactive");
        context.sendBroadcast(sendIntentfabinactive);

        Intent sendAutoRecordingStartIntent = new Intent();
        sendAutoRecordingStartIntent.setAction("auto_recording_callback");
        sendAutoRecordingStartIntent.putExtra("auto_recording_callback_to_service", "RecordingOn");
        context.sendBroadcast(sendAutoRecordingStartIntent);

        // A snapshot of whether the overlay is active, taken at start. It later decides whether
        // the floating window is told to show the recording layout.
        sFloatingVisible = OverlayMenu.active;
         mediaRecorder = new MediaRecorder();

        if (mediaRecorder != null) {
            // The recorder must be prepared before the virtual display is created, because the
            // display renders into the recorder's surface, which is usable only after prepare.
            initRecorder();
            projectionCallback = new ProjectionCallback();

            final MediaProjectionManager manager = (MediaProjectionManager)
                    context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The projection is rebuilt from the grant stored by init, and its callback is
            // registered so an external stop runs stopRecording.
            mediaProjection =  manager.getMediaProjection(resultCode, projectionData);
            //noinspection ConstantConditions
            mediaProjection.registerCallback(projectionCallback, null);

            // A recorder cleared by a failed prepare has no surface, and then no display is created.
            virtualDisplay = mediaRecorder != null ? createVirtualDisplay() : null;
            Log.d("RecorderService", "Test startRecording..."+virtualDisplay+"   "+mediaRecorder);
            // Without a display nothing is recorded: the recorder, never started, is let go and
            // start is not reached.
            if (virtualDisplay == null) {
                // This failure path cancels notifications, frees the unstarted recorder, clears
                // both flags, shows a finished toast and runs release, which also unregisters the
                // screenshot receiver.
                getNotificationManager().cancelAll();
                if (mediaRecorder != null) {
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                sRecording = false;
                serviceRunning = false;
                Toast.makeText(context, context.getResources().getString(R.string.screen_recording_finished), Toast.LENGTH_SHORT).show();
               release();
               return;
            }


            // An IllegalStateException from start leaves sRecording false and shows a toast.
            // Execution then continues to the timer setup below.
            try {
                mediaRecorder.start();
            // On a fresh start with floating control, a leftover paused flag is cleared, so the
            // toggle button's next click pauses rather than resumes.
            if(floatingControlEnabled && !sRecording && appPreferences.getBoolean("recording_state_key_pref", false))
                appPreferences.putBoolean("recording_state_key_pref", false);
            if(sFloatingVisible) {
                Intent sendStartRecordingIntent = new Intent();
                sendStartRecordingIntent.setAction("visible layout of screenshot floatingwindow_main");
                sendStartRecordingIntent.putExtra("screenshot_floatingwindow_callback_key_pref_main", "Recording");
                context.sendBroadcast(sendStartRecordingIntent);
            }

            sRecording = true;
                // The show-touches broadcast is sent only after start succeeds and only when the
                // setting is on.
                if (showTouches) {
                    Intent showTouchesIntent = new Intent();
                    showTouchesIntent.setAction( "com.qsoft.screcorder.service.SHOWTOUCH");
                    showTouchesIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    context.sendBroadcast(showTouchesIntent);
                }
            } catch (IllegalStateException e) {
                Log.d("SCREENRECORDRING_LOG", "Mediarecorder reached Illegal state exception. Did you start the recording twice?" + e.getMessage());
                Toast.makeText(context, R.string.illegal_state_exception, Toast.LENGTH_SHORT).show();
                sRecording = false;
            }

            // Resetting startTime and pausedDuration here starts the elapsed-time count at zero
            // for this recording.
            startTime = System.currentTimeMillis();
            pausedDuration = 0;
            Intent startTimeIntent = new Intent();
            startTimeIntent.setAction("visible layout of screenshot floatingwindow_main");
            startTimeIntent.putExtra("screenshot_floatingwindow_callback_key_pref_main", "recordingNotification");
            context.sendBroadcast(startTimeIntent);
            paused = false;
            elapsedSeconds = -1;
            // The timer task runs once right away on this thread. Any later runs go through the
            // handler, which stopRecording clears with removeCallbacks.
            timerTask.run();
        }
    }

    /**
     * Adds a second virtual display on the same projection at the recording size, drawing into the
     * capture's surface. The capture gets this instance as its listener, so the image comes back
     * through saveAndShow.
     */
    public void takeScreenshot() {
        Log.d("ScreenshotService", "FloatingControl screenShotCapture..");

        final ScreenshotCapture screenshotCapture = new ScreenshotCapture(windowManager,handler,this);
        screenshotDisplay = mediaProjection.createVirtualDisplay(
                "MainActivity_1",
                videoWidth,
                videoHeight,
                screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                screenshotCapture.getSurface(), null, null
        );
    }

    /**
     * Receives the PNG bytes of a screenshot taken while recording and writes them in the save
     * folder under the name ScreenshotService uses.
     */
    @Override
    public void saveAndShow(byte[] bitmap) {
        String folder = preferences.getString(context.getString(2131886226), Environment.getExternalStorageDirectory() + File.separator + "screenRecording");
        String prefix = preferences.getString(context.getString(2131886176), "screenshot");
        String pattern = preferences.getString(context.getString(2131886175), "yyyyMMdd_HHmmss");
        // The PNG path is built as folder, prefix, underscore, time in the stored pattern, then
        // ".png". It is stored in a field before the writer is started with this instance and the
        // bytes.
        screenshotPath = folder + File.separator + prefix + "_" + new SimpleDateFormat(pattern).format(Calendar.getInstance().getTime()) + ".png";
        new ScreenshotWriter(this, bitmap).start();
    }

    /**
     * Called when the countdown ends.
     */
    public void onFinish() {
        // The countdown is set up only by the manual start action, which has already run
        // readSettings, so starting here uses those settings.
        startRecording();
    }

    /**
     * Teardown order matters. The timer stops first, then the UI broadcasts and the camera service
     * stop, then the projection, the display and the recorder.
     */
    public void stopRecording() {
        handler.removeCallbacks(timerTask);

        Intent sendIntentfabactive = new Intent();
        sendIntentfabactive.setAction("refresh_from_other_activity");
        sendIntentfabactive.putExtra("fab_recording_button_visibility_from_other_activity", "fabActive");
        context.sendBroadcast(sendIntentfabactive);

        Intent sendIntent = new Intent();
        sendIntent.setAction("visible layout of screenshot floatingwindow_main");
        sendIntent.putExtra("screenshot_floatingwindow_callback_key_pref_main", "DefaultRecordingWindowGone");
        context.sendBroadcast(sendIntent);
        if (FileUtils.isServiceRunning(FloatingWindowCameraService.class,context)) {
            context.stopService(cameraIntent);
        }

        final String outputPath = this.outputPath;
        // All notifications from this app's manager are cancelled before the media teardown,
        // whichever way it ends.
        getNotificationManager().cancelAll();
        try {
            if (mediaProjection != null) {
                // Unregistered first, so the projection's onStop does not run this stop again.
                mediaProjection.unregisterCallback(projectionCallback);
                mediaProjection.stop();
                mediaProjection = null;
            }
            // The display is released before the recorder is stopped, so no frames reach the
            // surface during stop. MediaRecorder.stop throws a RuntimeException when no valid data
            // was recorded, which leads to the branch that deletes the file.
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            if (mediaRecorder != null) {
                mediaRecorder.stop();
            }
                Log.d("RecorderService", "MergeVideo..destroyMediaProjection" + mediaRecorder + "  " + outputPath);
                // Scanning makes the finished file visible to the media store, and
                // RecordingScanListener receives the result with this instance.
                scanMediaFile(outputPath);

                mediaProjection = null;
                if (mediaRecorder != null) {
                    mediaRecorder.reset();
                    mediaRecorder.release();
                }
                virtualDisplay = null;
                mediaRecorder = null;
        } catch (RuntimeException ex) {
            // A failed teardown leaves a file that cannot be used, so it is deleted, a fatal-error
            // toast is shown, and the recorder is freed if it still exists.
            Log.e("SCREENRECORDRING_LOG", "Fatal exception! Destroying media projection failed.\n" + ex.getMessage());
            File output = new File(this.outputPath);
            if (output.delete()) {
                Log.d("SCREENRECORDRING_LOG", "Corrupted file delete successful");
            }
            Toast.makeText(context, context.getString(R.string.fatal_error), Toast.LENGTH_SHORT).show();

            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                virtualDisplay.release();
            }
        } catch (Throwable error) {
            // any other failure releases everything, including the projection, and is passed on
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                mediaRecorder.release();
                virtualDisplay.release();
                if (mediaProjection != null) {
                    mediaProjection.unregisterCallback(projectionCallback);
                    mediaProjection.stop();
                    mediaProjection = null;
                }
            }
            throw error;
        }

        // These lines run after success or after the RuntimeException branch. A Throwable of any
        // other kind is rethrown above and skips them.
        sRecording = false;
        serviceRunning = false;
        // The final step is posted to the main looper, so it runs after this call returns even
        // when stop is called from the main thread.
        new Handler(Looper.getMainLooper()).post(new RecordingStopper(this));
    }

    /**
     * Handles a recorder action.
     *
     * @param action the telling action string
     */
   public void handleAction(String action) {
        // Actions that match no case are ignored. Both start actions refuse with a toast while
        // sRecording is set.
        switch (action) {
            case "com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording_automatic_for_whatsapp":
                if (sRecording) {
                    Toast.makeText(context, R.string.recording_already_started, Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    // The automatic start skips the countdown and records at once with freshly
                    // read settings.
                    readSettings();
                    startRecording();
                }
                break;
            case "com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording":
                if (sRecording) {
                    Toast.makeText(context, R.string.recording_already_started, Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    readSettings();
                    LayoutInflater li = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = li.inflate(R.layout.record_countdown, null);
                    TextView countdownTextView = v
                            .findViewById(R.id.textViewCountDown);
                    countdownTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    // The countdown length comes from the stored 1-based position. For example,
                    // position 2 selects countdownLabels[1], and a label "3" gives 3 seconds.
                    int countDown = Integer.parseInt(countdownLabels[appPreferences.sharedPreferences.getInt("count_down_timing_position_key_pref", -1) - 1]);
                    countdownOverlay = new CountdownDisplay(countdownTextView, v,  context,countDown);
                    countdownOverlay.listener = this;
                    // The number shrinks toward its centre while fading out. AnimationSet(false)
                    // lets each part keep its own interpolator.
                    ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);// (start alpha, end alpha)
                    AnimationSet animSet = new AnimationSet(false);
                    animSet.addAnimation(scaleAnim);
                    animSet.addAnimation(alphaAnim);
                    countdownOverlay.fadeAnimation = animSet;
                    // With no duration set on either part the set reports 0, so one second is
                    // applied. This matches the one-second spacing of the ticks.
                    if (countdownOverlay.fadeAnimation.getDuration() == 0) {
                        countdownOverlay.fadeAnimation.setDuration(1000);
                    }
                    countdownOverlay. initialCount = countDown;
                    // Pending ticks from an earlier countdown are removed before new ones are
                    // posted, so two countdowns never interleave.
                    countdownOverlay. handler.removeCallbacks(countdownOverlay.tickTask);
                    countdownOverlay. textView.setText("" + countdownOverlay. initialCount);
                    countdownOverlay.  textView.setVisibility(View.VISIBLE);
                    countdownOverlay. remaining = countdownOverlay.initialCount;
                    countdownOverlay.handler.post(countdownOverlay.tickTask);
                    // The tick is posted now and at every second up to initialCount + 1. For a
                    // countdown of 3 it runs at 0, 1000, 2000, 3000 and 4000 ms, five times in
                    // all.
                    for (int i = 1; i <= countdownOverlay.initialCount + 1; i++)
                    {
                        long delay = i * 1000L;
                        countdownOverlay.handler.postDelayed(countdownOverlay.tickTask, delay);
                    }
                }
                break;
            case "com.example.q4ulabs.screenrecordertest.utils.services.action.pauserecording":
                // For example, start at 0 ms, pause at 10000, resume at 15000 (which resets
                // startTime), then pause at 20000: pausedDuration becomes 10000 and then 15000.
                // MediaRecorder.pause and resume need API 24.
                paused = true;
                mediaRecorder.pause();
                pausedDuration += System.currentTimeMillis() - startTime;
                break;
            case "com.example.q4ulabs.screenrecordertest.utils.services.action.resumerecording":
                paused = false;
                mediaRecorder.resume();
                startTime = System.currentTimeMillis();
                break;
            case "com.example.q4ulabs.screenrecordertest.utils.services.action.stoprecording":
                stopRecording();
                break;
            case "com.example.q4ulabs.screenrecordertest.utils.services.action.startcamera":
                    Toast.makeText(context, R.string.camera_service_starts, Toast.LENGTH_SHORT).show();
                    // The camera service is started with the intent built in init. stopRecording
                    // and release stop it if it is running.
                    context.startService(cameraIntent);
                break;

            case "com.example.q4ulabs.screenrecordertest.utils.services.action.screenshot":
                    // A second screenshot service is not started while one is already running. A
                    // new one receives the stored projection result code and data.
                    if (FileUtils.isServiceRunning(FloatingControlServiceScreenShot.class,context)) {
                        Toast.makeText(context, "" + context.getResources().getString(R.string.service_already_started), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, FloatingControlServiceScreenShot.class).putExtra("resultCode", resultCode).putExtra("resultIntent", projectionData);
                        context.startService(intent);
                    }
                break;
        }
    }

    /**
     * Hours are shown only when non-zero and wrap at 24. For example, 125 gives "02:05", 3725
     * gives "1:02:05", and 90000 gives "1:00:00".
     */
    public static String formatDuration(long elapsedSeconds) {
        long seconds = elapsedSeconds % 60;
        long minutes = (elapsedSeconds / 60) % 60;
        long hours = (elapsedSeconds / 3600) % 24;

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Auto-mirror makes the virtual display show the device screen, scaled into the recorder's
     * surface at the video size and the real density.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private VirtualDisplay createVirtualDisplay() {
        return mediaProjection.createVirtualDisplay(
                "MainActivity_1",
                videoWidth,
                videoHeight,
                screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null
        );
    }

    /**
     * MediaRecorder needs this order: sources before the output format, the format before the
     * file, size and encoders, and everything before prepare.
     */
    private void initRecorder() {
        try {
            if (audioEnabled)
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.setVideoSize(videoWidth, videoHeight);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (audioEnabled)
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            mediaRecorder.setVideoEncodingBitRate(videoBitrate);
            mediaRecorder.setVideoFrameRate(frameRate);
            int rotation =  windowManager.getDefaultDisplay().getRotation();
            int orientation = rotationHints.get(rotation+90);
            mediaRecorder.setOrientationHint(orientation);
            mediaRecorder.setOnInfoListener(this);
            // Only an IOException from prepare is handled here. The recorder is then released and
            // set to null, which startRecording sees and treats as a failed start; other
            // exceptions reach the caller.
            mediaRecorder.prepare();

        } catch (IOException e) {
            Log.d("RecorderService", "Test initRecorder.." +e.getMessage());
            e.printStackTrace();
            // An unprepared recorder cannot record; startRecording sees it cleared.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * The single path is passed as a one-element array. A null MIME list lets the scanner work out
     * the type from the file itself.
     */
    public final void scanMediaFile(String path){
        ArrayList<String> filePathList = new ArrayList<>();
        filePathList.add(path);
        MediaScannerConnection.scanFile(
                context,
                filePathList.toArray(new String[filePathList.size()]),
                null,
                new RecordingScanListener(this)
        );
    }
    /**
     * Undoes what onCreate and init set up. unregisterReceiver throws IllegalArgumentException for
     * a receiver that is not registered, so this must follow a successful onCreate and run only
     * once per registration.
     */
    public void release() {
        Log.d("SCREENRECORDRING_LOG", "Test stopScreenSharing Recorder service destroyed");

        appPreferences.putBoolean("recorder_service_running", false);
        if (FileUtils.isServiceRunning(FloatingWindowCameraService.class,context)) {
            context.stopService(cameraIntent);
        }
        context.unregisterReceiver(screenshotReceiver);
        serviceRunning =false;
    }
}

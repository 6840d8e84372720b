/*
 * Takes a screenshot per start through MediaProjection and hands captured bytes on for saving and
 * display. For the capture action, onStartCommand reads the permission data, broadcasts the
 * floating-window action and makes sure the save folder exists. It then builds the target path
 * into the static lastSavedPath, gets the projection on first use, and mirrors the screen into a
 * new ScreenshotCapture's surface through a virtual display. saveAndShow starts a ScreenshotWriter
 * with the bytes it is given, opens ScreenShotDisplayActivity with that path and stops the
 * service. onDestroy then stops the projection and releases the display.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.service;

import callbacks.ScreenshotListener;

import capture.ScreenshotCapture;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import recorder.ScreenshotToastHandler;
import recorder.ScreenshotWriter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.ScreenShotDisplayActivity;

public class ScreenshotService extends Service implements ScreenshotListener {

    /**
     * Replaced on each capture action; its width, height and surface define the virtual display.
     */
    public ScreenshotCapture capturer;

    // Callback handler used to receive callbacks from MediaProjection
    public Handler callbackHandler;

    // Handler for the main thread
    public Handler uiHandler;
    /**
     * Fetched on each capture action and passed to ScreenshotCapture through getWindowManager.
     */
    public WindowManager windowManager;

    // Default shared preferences holding the save folder and file name settings
    public SharedPreferences prefs;

    // Needed for capturing using MediaProjection
    public MediaProjection mediaProjection;

    public MediaProjectionManager projectionManager;
    /**
     * Static, so each capture overwrites it; saveAndShow passes it to the display activity.
     */
    public static String lastSavedPath;

    // Projection permission result passed in with the start intent
    public int resultCode;

    // Projection permission data passed in with the start intent
    public Intent resultIntent;

    // Virtual display mirroring the screen for the capture
    public VirtualDisplay virtualDisplay;

    /**
     * Application context kept statically from the first onCreate; the broadcast and the activity
     * start go through it.
     */
    public static Context appContext;

    /**
     * uiHandler is bound to the main looper, so the messages it handles run on the UI thread.
     */
    public ScreenshotService() {
        new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        new HandlerThread(ScreenshotService.class.getSimpleName(),
                Process.THREAD_PRIORITY_BACKGROUND);
        uiHandler = new ScreenshotToastHandler(this,Looper.getMainLooper());
    }

    /**
     * The display is released in the same branch as the projection, because the display is only
     * created after a projection exists.
     */
    @Override
    public void onDestroy() {
        Log.d("ScreenshotService", "Test releaseObjects...");
        if(mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
            virtualDisplay.release();
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("SCREENRECORDRING_LOG", "Binding successful!");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(appContext == null) {
            appContext = this.getApplicationContext();
        }
        if(prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
    }

    /**
     * Returns START_NOT_STICKY, so a killed service is not recreated to repeat a capture. Any
     * other action does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        switch (action) {
            case "com.example.sampleapps.screenrecordertest.utils.services.action.screenshottake":
                resultIntent = intent.getParcelableExtra("resultIntent");
                resultCode = intent.getIntExtra("resultCode", -1);

                // Sent without extras, so the receiver in FloatingControlServiceScreenShot reads
                // its boolean as false and leaves its layout hidden.
                Intent callback = new Intent();
                callback.setAction("visible layout of screenshot floatingwindow");
                appContext.sendBroadcast(callback);
                projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // The folder defaults to the external storage root plus "screenRecording", for
                // example /storage/emulated/0/screenRecording.
                String folder = prefs.getString(getString(2131886226), Environment.getExternalStorageDirectory() + File.separator + "screenRecording");
                File directory = new File(folder);
                // The folder is only created while external storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    final boolean isDirectory = directory.isDirectory();
                    if (!isDirectory) {

                        directory.mkdirs();
                    }


                }

                final String filenamePrefix = prefs.getString(getString(2131886176),"screenshot");
                final String filenamePattern = prefs.getString(this.getString(2131886175),"yyyyMMdd_HHmmss");
                Date date = Calendar.getInstance().getTime();
                // The pattern comes from preferences. In the default "yyyyMMdd_HHmmss" the HH is
                // 24-hour, so 15:05:09 formats as "150509".
                SimpleDateFormat dateFormat = new SimpleDateFormat(filenamePattern);
                String strDate= dateFormat.format(date);
                // With the defaults this gives "screenshot_" followed by the formatted stamp, and
                // the path below adds ".png".
                String fileName = filenamePrefix + "_" + strDate;
                lastSavedPath = folder + File.separator + fileName + ".png";

                // The projection is obtained once per service instance and reused by later capture
                // actions.
                if(mediaProjection == null) {

                    mediaProjection = projectionManager.getMediaProjection(resultCode, resultIntent);
                    // From Android 14 a projection needs a callback before it captures.
                    mediaProjection.registerCallback(new MediaProjection.Callback() {}, callbackHandler);
                }


                // A new capturer is created for every capture action and gets this service as its
                // listener.
                capturer = new ScreenshotCapture(getWindowManager(), getCallbackHandler(), this);
                // A capture still pending gives way to this one, so its display stops mirroring.
                if (virtualDisplay != null) virtualDisplay.release();
                // The display matches the capturer's width and height at the screen's densityDpi
                // and renders into the capturer's surface.
                virtualDisplay = mediaProjection.createVirtualDisplay("MainActivity",
                        capturer.width, capturer.height,
                        this.getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                        capturer.getSurface(), null, callbackHandler);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    /**
     * Returns the field as it is; nothing in this class assigns it.
     */
    public Handler getCallbackHandler() {return callbackHandler;}

    // Writes the screenshot in the background and shows it
    public void saveAndShow(byte[] bitmap) {
            ScreenshotWriter writer = new ScreenshotWriter(this, bitmap);
            writer.start();
            // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
            Intent showScreenshotIntent = new Intent(ScreenshotService.this, ScreenShotDisplayActivity.class);
            showScreenshotIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showScreenshotIntent.putExtra("RECORDFILES",lastSavedPath);
            appContext.startActivity(showScreenshotIntent);
        // Stopping leads to onDestroy, which stops the projection and releases the virtual
        // display.
        stopSelf();
    }

    /**
     * Null until the first capture action fetches the window manager.
     */
    public WindowManager getWindowManager() {
        return windowManager;
    }

}

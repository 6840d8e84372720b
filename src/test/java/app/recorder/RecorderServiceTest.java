/*
 * Robolectric tests drive the recorder services end to end through their intents, notification
 * panel, floating menu and overlays, advancing the main looper's clock by hand. Most tests start
 * RecorderService_Default with an action built from ACTION and answer the consent activity it
 * opens with a faked projection token. They then let the countdown run before checking the
 * MediaRecorder shadow, notifications, started services and saved files. The services' static
 * state and the recording preferences are reset before each test, so the expected sizes, rates and
 * countdown follow from fixed preference positions. The helpers pop started services and
 * activities from the application shadow in order, so each check reads the next intent that the
 * code under test sent.
 */
package app.recorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityMediaProjectPermission;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingControlServiceScreenShot;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingWindowCameraService;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.ScreenshotService;

/**
 * Every test runs with ShadowPixels installed, so images read from an ImageReader carry a pixel
 * plane.
 */
@RunWith(RobolectricTestRunner.class)

@Config(shadows = RecorderServiceTest.ShadowPixels.class)
public class RecorderServiceTest {
    /**
     * Each service action is this prefix followed by a verb such as "startrecording"; the tests
     * build and compare actions the same way.
     */
    static final String ACTION = "com.example.q4ulabs.screenrecordertest.utils.services.action.";
    final Application app = RuntimeEnvironment.getApplication();

    /** Gives each image that reaches an ImageReader the pixel plane a device fills (grey pixels). */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class ShadowPixels extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            // Four bytes per pixel with no row padding: a 100 by 50 image gives a 20000-byte
            // buffer and a row stride of 400.
            int width = getWidth();
            ByteBuffer pixels = ByteBuffer.allocate(width * getHeight() * 4);
            while (pixels.hasRemaining()) pixels.put((byte) 0x80);
            // The fill loop leaves the position at the end; rewinding lets readers start from the
            // first byte.
            pixels.rewind();
            return new Image.Plane[] {new Image.Plane() {
                public int getRowStride() { return width * 4; }
                public int getPixelStride() { return 4; }
                public ByteBuffer getBuffer() { return pixels; }
            }};
        }
    }

    @Before
    public void reset() {
        // The recorder and screenshot paths write under external storage, so the storage must
        // report itself mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These statics outlive a single test, so the previous test's service instance, recording
        // flag, menu state and camera choice are cleared.
        RecorderService.instance = null;
        RecorderService.sRecording = false;
        OverlayMenu.active = false;
        FloatingWindowCameraService.cameraIndex = 0;
        // Fixed preference positions; the recording test expects them to give 1280x720, a 3-second
        // countdown, 24 frames per second and a bitrate of 4 * 1024 * 1024. commit() writes
        // synchronously, so the values are in place before any service reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("recording_resolution_position_key_pref", 3).putInt("count_down_timing_position_key_pref", 1)
                .putInt("frame_per_second_position_key_pref", 1).putInt("recording_bitrate_position_key_pref", 2).commit();
    }

    /**
     * Builds a new service instance and delivers one start carrying the action; the flags and the
     * start id are both 0.
     */
    ServiceController<RecorderService_Default> start(String action) {
        Intent intent = new Intent(app, RecorderService_Default.class).setAction(ACTION + action);
        return Robolectric.buildService(RecorderService_Default.class, intent).create().startCommand(0, 0);
    }

    void send(ServiceController<RecorderService_Default> controller, String action) {
        // Reuses the same service instance, so its fields keep their state across actions; the 200
        // ms idle lets the posted work run.
        controller.withIntent(new Intent(app, RecorderService_Default.class).setAction(ACTION + action)).startCommand(0, 0);
        idle(200);
    }

    static void idle(long ms) {
        // The main looper is paused under Robolectric, so this advances its clock and runs every
        // task that falls due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String nextServiceAction() {
        // Pops the oldest start that has not been read yet; returns null once none is left.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getAction();
    }

    static List<View> overlays(Context context) {
        // The views added through the context's window manager and not yet removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    Notification notification(int id) {
        // Returns null when no notification with that id is posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The result data a device's consent dialog returns: a projection token. */
    static Intent consentData() {
        // The binder carries the proxy as its local interface, so code that reads the extra gets
        // the proxy back without any real system service.
        Binder binder = new Binder();
        Object token = Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class<?>[] {IMediaProjection.class},
                (p, m, args) -> {
                    Class<?> type = m.getReturnType();
                    if (m.getName().equals("asBinder")) return binder;
                    if (type == boolean.class) return true;
                    if (type == int.class) return 0;
                    return type == long.class ? (Object) 0L : null;
                });
        // attachInterface makes queryLocalInterface return the proxy for this descriptor.
        binder.attachInterface((IMediaProjection) token, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    /** Answers the consent activity that was opened; returns the service start it makes. */
    Intent consent(int result) {
        // The service must first have opened the consent activity; the assert fails if any other
        // activity is next.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivityMediaProjectPermission.class.getName(), ask.getComponent().getClassName());
        // setup() runs the activity through creation and resume, where it asks for the result it
        // needs.
        Activity activity = Robolectric.buildActivity(TransparentActivityMediaProjectPermission.class, ask).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Only a granted answer carries projection data; a cancelled one returns no data.
        shadowOf(activity).receiveResult(request.intent, result, result == Activity.RESULT_OK ? consentData() : null);
        idle(200);
        // Null when the answer started no service, as happens with a cancelled consent.
        return shadowOf(app).getNextStartedService();
    }

    ServiceController<RecorderService_Default> record() {
        ServiceController<RecorderService_Default> controller = start("startrecording");
        controller.withIntent(consent(Activity.RESULT_OK)).startCommand(0, 0);
        // 5000 ms covers the countdown, which the recording test shows takes at least 4000 ms of
        // looper time.
        idle(5000);
        // Later checks then see only the starts made after recording began.
        shadowOf(app).clearStartedServices();
        return controller;
    }

    static void draw(Surface surface) {
        // Posting one frame into the surface is what gives the reader behind it an image; the 100
        // ms idle delivers that callback.
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(Color.GRAY);
        surface.unlockCanvasAndPost(canvas);
        idle(100);
    }

    static byte[] awaitFile(String path) throws Exception {
        File file = new File(path);
        // Waits in real time, up to 100 polls of 50 ms (five seconds), for the file to gain
        // content; after that the bytes are read whatever the length.
        for (int i = 0; i < 100 && file.length() == 0; i++) Thread.sleep(50);
        return Files.readAllBytes(file.toPath());
    }

    // J3
    @Test
    public void serviceShowsNotificationAndFloatingMenu() {
        // Started with no intent, the service still posts its foreground notification and floating
        // menu.
        RecorderService_Default service = Robolectric.buildService(RecorderService_Default.class).create().startCommand(0, 0).get();
        idle(200);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Inflating the RemoteViews gives real views whose clicks fire the panel's pending
        // intents, which are recorded as service starts.
        View panel = notification(5001).contentView.apply(app, new FrameLayout(app));
        // Each pair is a view id name in the panel layout and the action suffix that its click
        // must send.
        String[][] buttons = {{"startrecording", "startrecording"}, {"floatingwindow_default_open", "appeDeafaultwindow"},
                {"screenshot", "screenshot"}, {"floatingwindow_default_close", "closeDeafaultwindow"}};
        for (String[] button : buttons) {
            // The id is looked up by name, so a renamed view fails here.
            panel.findViewById(app.getResources().getIdentifier(button[0], "id", app.getPackageName())).performClick();
            assertEquals(ACTION + button[1], nextServiceAction());
        }
        OverlayMenu menu = service.floatingControl;
        assertTrue(overlays(service).contains(menu.mainButton));
        // Items and actions pair up by index.
        View[] items = {menu.toggleFrame, menu.resumeFrame, menu.menuFrame, menu.panelFrame};
        String[] actions = {"startrecording", "screenshot", "appeDeafaultwindow", "closeDeafaultwindow"};
        for (int i = 0; i < items.length; i++) {
            items[i].performClick();
            assertEquals(ACTION + actions[i], nextServiceAction());
        }
    }

    // J4
    @Test
    public void recordsAfterConsentAndCountdownThenStopsToPrompt() {
        ServiceController<RecorderService_Default> controller = start("startrecording");
        Intent granted = consent(Activity.RESULT_OK);
        // The clock is read before the start call, to measure how much looper time the countdown
        // used inside that call.
        long before = SystemClock.uptimeMillis();
        controller.withIntent(granted).startCommand(0, 0);
        RecorderService recorder = RecorderService.instance;
        // countdown position 1 is 3 s; the host runs its animated ticks before recording starts
        assertEquals(3, recorder.countdownOverlay.initialCount);
        // Since the countdown runs during startCommand, at least 4000 ms of looper time have
        // passed when it returns.
        assertTrue(SystemClock.uptimeMillis() - before >= 4000);
        idle(2000);
        ShadowMediaRecorder media = shadowOf(recorder.mediaRecorder);
        // Two more seconds after the countdown, the recorder must be in the recording state.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, media.getState());
        String folder = Environment.getExternalStorageDirectory() + "/screenRecording/";
        // The file name is "recording_", eight digits, an underscore, six digits and ".mp4",
        // inside the save folder.
        assertTrue(media.getOutputPath(), media.getOutputPath().matches(folder + "recording_\\d{8}_\\d{6}\\.mp4"));
        assertTrue(new File(folder).isDirectory());
        // These values follow from the preference positions set in reset: resolution 3, frame rate
        // 1 and bitrate 2.
        assertEquals(1280, media.getVideoWidth());
        assertEquals(720, media.getVideoHeight());
        assertEquals(24, media.getVideoFrameRate());
        assertEquals(4 * 1024 * 1024, media.getVideoEncodingBitRate());
        OverlayMenu menu = controller.get().floatingControl;
        // While recording, the main button's first child is the time label, which shows the
        // formatted elapsed seconds.
        assertSame(menu.timeButton, menu.mainButton.getChildAt(0));
        assertEquals(RecorderService.formatDuration(recorder.elapsedSeconds), menu.timeButton.getText().toString());

        String output = recorder.outputPath;
        send(controller, "stoprecording");
        // Stopping hands the output file to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(output));
        // Scan completion is triggered by hand; it must post notification 5002 and open the prompt
        // with the file's path.
        new RecordingScanListener(recorder).onScanCompleted(output, null);
        idle(200);
        assertNotNull(notification(5002));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertTrue(prompt.getComponent().getClassName().endsWith("TransparentActivityShowPrompt"));
        assertEquals(output, prompt.getStringExtra("RECORDFILES"));
    }

    @Test
    public void cancelledConsentStartsNothingAndShowsTheButtonAgain() {
        ServiceController<RecorderService_Default> controller = start("startrecording");
        // While consent is pending, the main button is hidden.
        assertEquals(View.GONE, controller.get().floatingControl.mainButton.getVisibility());
        // A cancelled answer starts no service, shows the button again and leaves no recorder
        // instance.
        assertNull(consent(Activity.RESULT_CANCELED));
        assertEquals(View.VISIBLE, controller.get().floatingControl.mainButton.getVisibility());
        assertNull(RecorderService.instance);
    }

    // J17
    @Test
    public void automaticActionRecordsRightAfterConsent() {
        // The automatic action skips the countdown: no countdown overlay exists, and the recorder
        // is running as soon as the start with consent returns.
        ServiceController<RecorderService_Default> controller = start("whatsapp_auto");
        controller.withIntent(consent(Activity.RESULT_OK)).startCommand(0, 0);
        assertNull(RecorderService.instance.countdownOverlay);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(RecorderService.instance.mediaRecorder).getState());
    }

    // J5
    @Test
    public void pauseAndResumeStopAndRestartTheClock() throws Exception {
        ServiceController<RecorderService_Default> controller = record();
        RecorderService recorder = RecorderService.instance;
        send(controller, "pauserecording");
        // The elapsed seconds taken right after pausing must not grow over three seconds of looper
        // time.
        long seconds = recorder.elapsedSeconds;
        idle(3000);
        assertTrue(recorder.paused);
        assertEquals(seconds, recorder.elapsedSeconds);
        View panel = notification(5001).contentView.apply(app, new FrameLayout(app));
        // The notification's pause label switches to the resume text.
        assertEquals(app.getString(R.string.resume), ((TextView) panel.findViewById(R.id.pausestarttextview)).getText().toString());
        send(controller, "resumerecording");
        idle(2000);
        assertFalse(recorder.paused);
        // Two seconds after resuming, the clock has moved again.
        assertTrue(recorder.elapsedSeconds > seconds);

        // The right frame of the floating menu alternates between pause and resume starts.
        controller.get().floatingControl.rightFrame.performClick();
        assertEquals(ACTION + "pauserecording", nextServiceAction());
        controller.get().floatingControl.rightFrame.performClick();
        assertEquals(ACTION + "resumerecording", nextServiceAction());

        // paused with the floating toggle, then stopped: the next recording starts unpaused, its clock at zero
        Thread.sleep(10);
        controller.get().floatingControl.rightFrame.performClick();
        // Delivers the pause that the toggle sent, so the service really pauses before it is
        // stopped.
        send(controller, nextServiceAction());
        assertTrue(controller.get().accumulatedTime > 0);
        send(controller, "stoprecording");
        send(controller, "startrecording");
        // A fresh consent and countdown start the next recording.
        controller.withIntent(consent(Activity.RESULT_OK)).startCommand(0, 0);
        idle(5000);
        // Stopping must have reset accumulatedTime to zero.
        assertEquals(0, controller.get().accumulatedTime);
        assertEquals(2131230931, shadowOf(controller.get().floatingControl.stateIcon.getDrawable()).getCreatedFromResId());
        // The toggle now sends a pause, which shows that the new recording started unpaused.
        controller.get().floatingControl.rightFrame.performClick();
        assertEquals(ACTION + "pauserecording", nextServiceAction());
    }

    void phone(String state) {
        // The broadcast that a phone state change delivers; idle(0) runs the receivers posted to
        // the looper now.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        idle(0);
    }

    // J6
    @Test
    public void callsPauseAndResumeTheRecording() {
        record();
        // Ringing and off-hook each ask for a pause, and idle asks for a resume.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(ACTION + "pauserecording", nextServiceAction());
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(ACTION + "pauserecording", nextServiceAction());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(ACTION + "resumerecording", nextServiceAction());

        // With this preference on, a call sends no action.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("recording_screen_off_key_pref", true).commit();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(nextServiceAction());
    }

    @Test
    public void callsWithoutRecordingSendNothing() {
        // With nothing being recorded, no call sends any action.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(nextServiceAction());
    }

    // J7
    @Test
    public void screenshotButtonDroppedInCornerSavesPng() throws Exception {
        start("screenshot");
        // For the screenshot action, the granted consent starts the floating screenshot button
        // rather than the recorder.
        Intent floating = consent(Activity.RESULT_OK);
        FloatingControlServiceScreenShot button = Robolectric.buildService(FloatingControlServiceScreenShot.class, floating).create().startCommand(0, 0).get();
        // Dropping the button at the left edge at 0,0 starts the screenshot service.
        button.onDragEnd(true, 0, 0);
        ScreenshotService service = Robolectric.buildService(ScreenshotService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0).get();
        // One grey frame drawn into the capture surface is turned into the saved image.
        draw(service.capturer.getSurface());
        String path = ScreenshotService.lastSavedPath;
        assertTrue(path, path.startsWith(Environment.getExternalStorageDirectory() + "/screenRecording/screenshot_"));
        // Bytes 1 to 3 of a PNG file spell "PNG".
        assertEquals("PNG", new String(awaitFile(path), 1, 3));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertTrue(shown.getComponent().getClassName().endsWith("ScreenShotDisplayActivity"));
        // The viewer opens with the saved path in RECORDFILES.
        assertEquals(path, shown.getStringExtra("RECORDFILES"));

        // restarted by the system with no intent: no permission data, so it stops
        FloatingControlServiceScreenShot restarted = Robolectric.buildService(FloatingControlServiceScreenShot.class).create().get();
        // A null intent with start id 1 is how the system calls a restarted sticky service.
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void screenshotWhileRecordingIsTakenByTheRecorder() throws Exception {
        ServiceController<RecorderService_Default> controller = record();
        // While recording, the screenshot action starts the floating button; dropping it makes the
        // recorder take the shot itself through its own display surface.
        send(controller, "screenshot");
        Intent floating = shadowOf(app).getNextStartedService();
        Robolectric.buildService(FloatingControlServiceScreenShot.class, floating).create().startCommand(0, 0).get().onDragEnd(true, 5, 5);
        RecorderService recorder = RecorderService.instance;
        draw(recorder.screenshotDisplay.getSurface());
        assertTrue(recorder.screenshotPath.endsWith(".png"));
        assertEquals("PNG", new String(awaitFile(recorder.screenshotPath), 1, 3));
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; dispatchTouchEvent sends the event
        // through the view's interception path, as a real touch would.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // J8
    @Test
    public void cameraWindowShowsPreviewTogglesCameraAndCloses() throws Exception {
        ServiceController<RecorderService_Default> controller = record();
        // storage granted, camera denied: the camera is not opened (nor could the host's
        // CameraManager open one for a null handler)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Two cameras, ids "0" and "1", give the window a second camera to switch to.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(cameras).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
        send(controller, "startcamera");
        // The recorder's startcamera action started the camera window service, which is built here
        // from that intent.
        ServiceController<FloatingWindowCameraService> camera = Robolectric.buildService(FloatingWindowCameraService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
        FloatingWindowCameraService service = camera.get();
        idle(100);
        assertTrue(overlays(service).contains(service.rootLayout));
        // cameraIndex was reset to 0, so the first id is used.
        assertEquals("0", service.cameraPreview.cameraId);
        assertNull(service.cameraPreview.cameraDevice);
        // a camera that goes before the preview got it is closed, and the window stays
        CameraDevice[] gone = new CameraDevice[1];
        cameras.openCamera("0", new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) { gone[0] = camera; }
            public void onDisconnected(CameraDevice camera) {}
            public void onError(CameraDevice camera, int error) {}
        }, new Handler(Looper.getMainLooper()));
        // idle(0) delivers onOpened on the main looper, which fills gone.
        idle(0);
        // The preview's own callback gets a disconnect for a device it never took.
        service.cameraPreview.stateCallback.onDisconnected(gone[0]);
        assertTrue(overlays(service).contains(service.rootLayout));
        // Clicking that view flips the camera id from "0" to "1", and a second click flips it
        // back.
        service.rootLayout.findViewById(2131362110).performClick();
        assertEquals("1", service.cameraPreview.cameraId);
        service.rootLayout.findViewById(2131362110).performClick();
        assertEquals("0", service.cameraPreview.cameraId);
        // a drag on the window moves it; the corner handle resizes it
        View resize = service.rootLayout.findViewById(2131362055);
        // Moving the pointer by (30, 40) takes the window from x 0, y 100 to x 30, y 140.
        touch(service.rootLayout, MotionEvent.ACTION_DOWN, 200, 150);
        touch(service.rootLayout, MotionEvent.ACTION_MOVE, 230, 190);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.rootLayout.getLayoutParams();
        assertEquals(30, params.x);
        assertEquals(140, params.y);
        // Moving the handle by (50, 20) widens the window from 450 to 500 and raises its height
        // from 300 to 320.
        touch(resize, MotionEvent.ACTION_DOWN, 10, 10);
        touch(resize, MotionEvent.ACTION_MOVE, 60, 30);
        assertEquals(500, params.width);
        assertEquals(320, params.height);
        // Clicking that view stops the service.
        service.rootLayout.findViewById(2131362042).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service removes its window from the overlays.
        camera.destroy();
        assertFalse(overlays(service).contains(service.rootLayout));
    }
}

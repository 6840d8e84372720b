/*
 * Exercises the floating overlay controls of the recorder and screenshot services, reading the
 * overlays added to the window manager through its shadow. Recorder tests start
 * RecorderService_Default and take its floatingControl menu. They tap or drag its button with
 * synthetic touch events, then hand the intents the menu sends back into the service with
 * deliverNext. Screenshot tests start FloatingControlServiceScreenShot with a projection result,
 * find its DraggablePopup among the overlays and drop it in the corner, at the screen edge or on
 * its close target. Each idle advances the clock one second, so delayed tasks due by then run
 * before the checks.
 */
package floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.recorder.OverlayMenu;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityMediaProjectPermission;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingControlServiceScreenShot;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.ScreenshotService;
import prefs.AppPreferences;
import ui.popup.DraggablePopup;

@RunWith(RobolectricTestRunner.class)
public class FloatingControlsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every view currently added through the application's WindowManager; the overlay counts below
     * are read from this list.
     */
    private static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void idle() {
        // Unlike a plain idle, idleFor also moves the clock one second forward, so tasks posted
        // with a delay up to that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Down at (x0, y0), moved to (x1, y1), up there. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // All three events share one time stamp, and move and up both land at (x1, y1); equal
        // points make a tap, different points a drag.
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent event = MotionEvent.obtain(t, t, step[0], step[1] == 0 ? x0 : x1, step[1] == 0 ? y0 : y1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private ServiceController<RecorderService_Default> startRecorderService() {
        // As MainStartRecordingRunnable starts it: no action, the overlay is built on the first start.
        return Robolectric.buildService(RecorderService_Default.class,
                new Intent(app, RecorderService_Default.class).putExtra("view", "MainActivity")).create().startCommand(0, 1);
    }

    /** Hands the service the intent the menu item sent to it, as the system would. */
    private static void deliverNext(ServiceController<RecorderService_Default> service, String action) {
        // getNextStartedService consumes the intent, so each call reads the next one the menu
        // sent; start id 2 follows the first start's 1.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(action, sent.getAction());
        service.withIntent(sent).startCommand(0, 2);
    }

    @Test
    public void mainButtonOpensMenuAndStartItemAsksForRecordingConsent() {
        ServiceController<RecorderService_Default> service = startRecorderService();
        OverlayMenu menu = service.get().floatingControl;
        // Before any tap only the main button is in the window.
        assertEquals(1, overlays().size());
        assertTrue(overlays().contains(menu.mainButton));

        // The same down and up point is a tap, which expands the menu.
        drag(menu.mainButton, 5, 5, 5, 5);
        idle();
        assertTrue(menu.menuController.expanded);
        // Expanded while idle, five views are overlays, the main button among them.
        assertEquals(5, overlays().size());
        assertTrue(overlays().contains(menu.toggleFrame));
        // The items stand on the arc around the button's centre.
        WindowManager.LayoutParams main = menu.windowParams;
        WindowManager.LayoutParams item = (WindowManager.LayoutParams) menu.menuFrame.getLayoutParams();
        // Centre-to-centre distance of one item from the button, for example offsets of 3 and 4
        // give 5; it must lie within 2 px of radius.
        double distance = Math.hypot(item.x + item.width / 2.0 - main.x - main.width / 2.0, item.y + item.height / 2.0 - main.y - main.height / 2.0);
        assertEquals(menu.radius, distance, 2);

        // When not recording, toggleFrame sends the start action to the service, which then opens
        // the consent screen.
        menu.toggleFrame.performClick();
        deliverNext(service, "com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording");
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivityMediaProjectPermission.class.getName(), consent.getComponent().getClassName());
        assertEquals(0, consent.getIntExtra("WindowType", -1));
        idle();
        // After the action the menu collapses to the single main button, and that button is
        // hidden.
        assertFalse(menu.menuController.expanded);
        assertEquals(1, overlays().size());
        assertEquals(View.GONE, menu.mainButton.getVisibility());
    }

    @Test
    public void closeItemRemovesOverlaysAndDragMovesButton() {
        ServiceController<RecorderService_Default> service = startRecorderService();
        OverlayMenu menu = service.get().floatingControl;
        int x = menu.windowParams.x;
        int y = menu.windowParams.y;
        // A drag from (10, 10) to (60, 90) moves the window by the pointer's 50 and 80 pixels.
        drag(menu.mainButton, 10, 10, 60, 90);
        assertEquals(x + 50, menu.windowParams.x);
        assertEquals(y + 80, menu.windowParams.y);
        assertFalse("a drag is no tap", menu.menuController.expanded);

        drag(menu.mainButton, 5, 5, 5, 5);
        idle();
        assertEquals(5, overlays().size());
        // In this state panelFrame is the close item; on the close action the service drops
        // floatingControl and removes every overlay.
        menu.panelFrame.performClick();
        deliverNext(service, "com.example.q4ulabs.screenrecordertest.utils.services.action.closeDeafaultwindow");
        idle();
        assertNull(service.get().floatingControl);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void whileRecordingButtonShowsTimeAndMenuHasStopPauseOpen() {
        ServiceController<RecorderService_Default> service = startRecorderService();
        OverlayMenu menu = service.get().floatingControl;
        // What the recorder sends once the recording runs.
        app.sendBroadcast(new Intent("visible layout of screenshot floatingwindow_main")
                .putExtra("screenshot_floatingwindow_callback_key_pref_main", "DefaultRecordingWindow"));
        idle();
        // While recording, the main button's first child is the time view.
        assertEquals(menu.timeButton, menu.mainButton.getChildAt(0));

        drag(menu.mainButton, 5, 5, 5, 5);
        idle();
        // Expanded while recording there are four overlays, one fewer than when idle, and the
        // close frame is among them.
        assertEquals(4, overlays().size());
        assertTrue(overlays().contains(menu.closeFrame));
        // rightFrame sends the pause action; the service is not handed it here, yet the menu still
        // collapses to one overlay.
        menu.rightFrame.performClick();
        assertEquals("com.example.q4ulabs.screenrecordertest.utils.services.action.pauserecording",
                shadowOf(app).getNextStartedService().getAction());
        idle();
        assertEquals(1, overlays().size());
    }

    private FloatingControlServiceScreenShot startScreenshotButton() {
        // As MainActivity starts it after the projection consent.
        Intent start = new Intent(app, FloatingControlServiceScreenShot.class)
                .putExtra("resultCode", -1).putExtra("resultIntent", new Intent("projection"));
        // A resultCode of -1 equals Activity.RESULT_OK, the value of a granted projection consent.
        FloatingControlServiceScreenShot service = Robolectric.buildService(FloatingControlServiceScreenShot.class, start).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /**
     * Gives the first DraggablePopup among the overlays, or null when none is shown.
     */
    private static DraggablePopup popup() {
        for (View view : overlays()) {
            if (view instanceof DraggablePopup) return (DraggablePopup) view;
        }
        return null;
    }

    @Test
    public void screenshotButtonDroppedInCornerTakesScreenshotAndComesBack() {
        FloatingControlServiceScreenShot service = startScreenshotButton();
        DraggablePopup button = popup();
        assertNotNull(button);
        int x = button.layoutParams.x;
        int y = button.layoutParams.y;
        // Moving by (-x, -y) brings the popup's window origin to (0, 0), the top-left corner;
        // dropping there hides the layout and starts ScreenshotService.
        drag(button, 100, 300, 100 - x, 300 - y);
        assertEquals(View.GONE, service.layout.getVisibility());
        Intent shot = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotService.class.getName(), shot.getComponent().getClassName());
        assertEquals("com.example.sampleapps.screenrecordertest.utils.services.action.screenshottake", shot.getAction());

        // What ScreenShotDisplayActivity sends once the shot is shown.
        app.sendBroadcast(new Intent("visible layout of screenshot floatingwindow").putExtra("screenshot_floatingwindow_callback_key_pref", true));
        idle();
        // The broadcast with true brings the layout back, and the popup is still added.
        assertEquals(View.VISIBLE, service.layout.getVisibility());
        assertTrue(overlays().contains(button));
    }

    @Test
    public void screenshotButtonElsewhereSettlesAtEdgeAndClosesOnTarget() {
        FloatingControlServiceScreenShot service = startScreenshotButton();
        DraggablePopup button = popup();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // Dropped near the right edge but away from the corner, no screenshot starts and the popup
        // settles against that edge.
        drag(button, 10, 10, width - 40, 60);
        idle();
        assertNull("no shot away from the corner", shadowOf(app).getNextStartedService());
        // the button's 16 dp margin keeps it off the edge
        int margin = (int) (16 * app.getResources().getDisplayMetrics().density);
        // Example: a 1080 px screen, a 100 px button and density 2 put x at 1080 - 100 - 32 = 948.
        assertEquals(width - button.getWidth() - margin, button.layoutParams.x);

        WindowManager.LayoutParams target = button.controller.targetParams;
        // dx and dy carry the popup's centre onto the close target's centre, so the drag ends
        // right over it.
        int dx = target.x + target.width / 2 - (button.layoutParams.x + button.getWidth() / 2);
        int dy = target.y + target.height / 2 - (button.layoutParams.y + button.getHeight() / 2);
        drag(button, 50, 50, 50 + dx, 50 + dy);
        // Dropping on the target removes the popup and stores the service as not running.
        assertFalse(overlays().contains(button));
        assertFalse(AppPreferences.getInstance(app).getBoolean("FloatingControlServiceScreenShot_running", true));
    }
}

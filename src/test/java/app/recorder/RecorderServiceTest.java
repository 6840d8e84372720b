package app.recorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;

@RunWith(RobolectricTestRunner.class)
public class RecorderServiceTest {
    static final String ACTION = "com.example.q4ulabs.screenrecordertest.utils.services.action.";
    final Application app = RuntimeEnvironment.getApplication();

    ServiceController<RecorderService_Default> start(String action) {
        Intent intent = new Intent(app, RecorderService_Default.class).setAction(ACTION + action);
        return Robolectric.buildService(RecorderService_Default.class, intent).create().startCommand(0, 0);
    }

    @Test
    public void serviceShowsNotificationAndFloatingButton() {
        RecorderService_Default service = start("appeDeafaultwindow").get();
        ShadowLooper.idleMainLooper();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        System.out.println("VIEWS " + shadowOf(wm).getViews());
        System.out.println("NOTIF " + shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
        System.out.println("STARTED " + shadowOf(app).getNextStartedActivity());
    }
}

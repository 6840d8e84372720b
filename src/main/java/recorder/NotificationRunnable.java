/*
 * Posts a prepared notification under a fixed id when run, so the caller can schedule the notify
 * call on a handler or thread. Running it again with the same id replaces the earlier
 * notification.
 */
package recorder;

import android.app.Notification;

import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;

public class NotificationRunnable implements Runnable {
	public final RecorderService_Default service;
	public final int id;
	public final Notification notification;

	
	public NotificationRunnable(RecorderService_Default service, int id, Notification notification) {
		this.service = service;
		this.id = id;
		this.notification = notification;
	}
	
	@Override
	public void run() {
		service.getNotificationManager().notify(id, notification);
	}

}

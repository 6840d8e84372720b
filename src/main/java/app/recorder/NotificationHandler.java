/*
 * Handles messages on the given looper for RecorderService. what 1 shows a short toast, and any
 * other value posts a notification that shares the recorded video at outputPath.
 */
package app.recorder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import androidx.core.app.NotificationCompat;

public class NotificationHandler extends Handler {

  public final RecorderService recorder;

  public NotificationHandler(RecorderService recorder, Looper looper) {
    super(looper);
    this.recorder = recorder;
  }

  @Override
  public void handleMessage(Message msg) {
    // ScreenshotScanListener sends what 1. RecordingScanListener sends an obtained message whose
    // what defaults to 0, so it falls to the share branch.
    if (msg.what == 1) {

      Toast.makeText(recorder.context, recorder.context.getResources().getString(2131886235), Toast.LENGTH_SHORT).show();
    } else {

        BitmapFactory.decodeResource(recorder.context.getResources(), 2131689472);
        Context context = recorder.context;
        String applicationId = recorder
                .context
                .getPackageName();
        // The URI comes from a FileProvider with authority packageName + ".provider".
        // getUriForFile throws IllegalArgumentException if the file lies outside that provider's
        // configured paths.
        Intent sharingIntent = new Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, applicationId + ".provider", new File(recorder.outputPath)))
                .setType("video/mp4");
        String NOTIFICATION_CHANNEL_ID = "share_notification_channel_id1";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(recorder.context, NOTIFICATION_CHANNEL_ID);
        builder.setContentTitle(recorder.context.getString(2131886242));
        builder.setContentText(recorder.context.getString(2131886241));

        builder.setSmallIcon(2131230939);
        builder.setAutoCancel(true);
        // Tapping the notification opens a chooser for the send intent.
        builder.setContentIntent(PendingIntent.getActivity(recorder.context, 0, Intent.createChooser(sharingIntent, recorder.context.getString(2131886243)), PendingIntent.FLAG_UPDATE_CURRENT));
        String actionShareTitle = recorder.context.getString(2131886240);
        // The action uses the same request code 0 and an equal chooser intent, so with
        // FLAG_UPDATE_CURRENT both resolve to one PendingIntent.
        builder.addAction(2131230905, actionShareTitle, PendingIntent.getActivity(recorder.context, 0, Intent.createChooser(sharingIntent, recorder.context.getString(2131886243)), PendingIntent.FLAG_UPDATE_CURRENT));
        Notification shareNotification = builder.build();
        // The fixed id 5002 means each new share notification replaces the previous one.
        recorder.getNotificationManager().notify(5002, shareNotification);
    }
  }
}

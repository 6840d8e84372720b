package app.recorder;

import app.text.StringBuilders;

/**
 * Reposts itself every 1000 ms even while paused, so counting resumes without rescheduling.
 * elapsedSeconds counts running seconds, e.g. 75 becomes whatever formatDuration(75) gives.
 */
public class RecordingTimer implements Runnable {
    public final RecorderService recorder;

  public RecordingTimer(RecorderService recorder) {
    this.recorder = recorder;
  }

  @Override
  public void run() {
    if (!recorder.paused) {
      recorder.elapsedSeconds++;
      recorder
          .statusIntent
          .putExtra(
              "when recording is running then recording time is display",
              StringBuilders.of("").append(RecorderService.formatDuration(recorder.elapsedSeconds)).toString());
      recorder.context.sendBroadcast(recorder.statusIntent);
    }
    recorder.handler.postDelayed(recorder.timerTask, 1000);
  }

}

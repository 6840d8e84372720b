/*
 * Reacts to a SelectionCallback outcome by opening TransparentActivityShowPrompt with the
 * recording path. This happens both on failure and on dismissal, while the load and show events do
 * nothing.
 */
package app.recorder;

import android.content.Intent;

import app.ads.SelectionCallback;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.TransparentActivityShowPrompt;

public class RecordingPromptCallback extends SelectionCallback {

  public final RecorderService recorder;

  public RecordingPromptCallback(RecorderService recorder) {
    this.recorder = recorder;
  }

  @Override
  public void onLoaded() {

  }

  @Override
  public void onFailed(int result) {
    Intent dialogIntent = new Intent(recorder.context, TransparentActivityShowPrompt.class);
    // NEW_TASK is needed because recorder.context need not be an Activity.
    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    dialogIntent.putExtra("RECORDFILES", recorder.outputPath);
    recorder.context.startActivity(dialogIntent);
  }

  @Override
  public void onDismissed() {
    // Another request is made before the prompt opens.
    RecorderService.requestAdFor(recorder);
    Intent dialogIntent = new Intent(recorder.context, TransparentActivityShowPrompt.class);
    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    dialogIntent.putExtra("RECORDFILES", recorder.outputPath);
    recorder.context.startActivity(dialogIntent);
  }

  @Override
  public void onShown() {
  }
}

/*
 * When run, shows the recording prompt only if an output path is set; otherwise does nothing.
 */
package app.recorder;

public class RecordingStopper implements Runnable {

  public final RecorderService recorder;

  public RecordingStopper(RecorderService recorder) {
    this.recorder = recorder;
  }

  @Override
  public void run() {
    if (recorder.outputPath != null) {

      RecorderService.showPrompt(recorder);
    }
  }
}

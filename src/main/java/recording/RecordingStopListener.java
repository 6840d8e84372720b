package recording;

/**
 * Stops the recording of the page shown (MainActivity).
 */
public interface RecordingStopListener {
    void stopCurrentRecording();
}

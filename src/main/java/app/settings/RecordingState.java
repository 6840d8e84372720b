package app.settings;

/**
 * State of a running recording. The order matters: the service picks its icon by ordinal
 * (0 the stop icon, 1 the resume icon).
 */
public enum RecordingState {
    RECORDING,
    PAUSED
}

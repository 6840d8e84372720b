package app.recording.ui;

import java.util.Comparator;

import app.recorder.RecordingInfo;

/**
 * Same largest-first order as SizeDescendingComparator; the ScreenShotFragment argument is
 * ignored.
 */
public class SizeDescendingComparatorAlt implements Comparator<RecordingInfo> {
    @Override
    public int compare(RecordingInfo o1, RecordingInfo o2) {
        return o2.sizeBytes.compareTo(o1.sizeBytes);
    }

    public SizeDescendingComparatorAlt(ScreenShotFragment fragment) {
    }
}

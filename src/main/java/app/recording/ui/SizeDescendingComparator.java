/*
 * Orders recordings by sizeBytes, largest first, by swapping the operands; the fragment argument
 * is ignored.
 */
package app.recording.ui;

import java.util.Comparator;

import app.recorder.RecordingInfo;

public class SizeDescendingComparator implements Comparator<RecordingInfo> {
    @Override
    public int compare(RecordingInfo o1, RecordingInfo o2) {
        return o2.sizeBytes.compareTo(o1.sizeBytes);
    }

    public SizeDescendingComparator(VideoListFragment fragment) {
    }
}

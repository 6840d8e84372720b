/*
 * Orders recordings by sizeBytes, smallest first, through that value's compareTo; the fragment
 * argument is ignored.
 */
package app.recording.ui;

import java.util.Comparator;

import app.recorder.RecordingInfo;

public class SizeAscendingComparator implements Comparator<RecordingInfo> {
    @Override
    public int compare(RecordingInfo o1, RecordingInfo o2) {
        return o1.sizeBytes.compareTo(o2.sizeBytes);
    }

    public SizeAscendingComparator(VideoListFragment fragment) {
    }
}

/*
 * Orders recordings by their date field, latest first, by swapping the operands; the fragment
 * argument is ignored.
 */
package app.recording.ui;

import java.util.Comparator;

import app.recorder.RecordingInfo;

public class DateDescendingComparator implements Comparator<RecordingInfo> {
    @Override
    public int compare(RecordingInfo o1, RecordingInfo o2) {
        return o2.date.compareTo(o1.date);
    }

    public DateDescendingComparator(VideoListFragment fragment) {
    }
}

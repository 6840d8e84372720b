/*
 * Orders recordings by their date field, earliest first, using its own compareTo; the fragment
 * argument is ignored.
 */
package app.recording.ui;

import java.util.Comparator;

import app.recorder.RecordingInfo;

public class DateAscendingComparator implements Comparator<RecordingInfo> {
    @Override
    public int compare(RecordingInfo o1, RecordingInfo o2) {
        return o1.date.compareTo(o2.date);
    }

    public DateAscendingComparator(VideoListFragment fragment) {
    }
}

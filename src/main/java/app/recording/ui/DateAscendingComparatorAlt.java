/*
 * Orders RecordingInfo items by the natural order of their date fields: a comes before b when
 * a.date.compareTo(b.date) is negative. ScreenShotFragment.sortList uses it for saved sort type 1,
 * and the fragment argument is unused.
 */
package app.recording.ui;

import app.recorder.RecordingInfo;

import java.util.Comparator;

public class DateAscendingComparatorAlt implements Comparator {

     public DateAscendingComparatorAlt(ScreenShotFragment fragment) {
     }

     @Override
     public int compare(Object obj, Object obj2) {
          RecordingInfo RecordingInfo = (RecordingInfo) obj;
          RecordingInfo RecordingInfo2 = (RecordingInfo) obj2;
          return RecordingInfo.date.compareTo(RecordingInfo2.date);
     }
}

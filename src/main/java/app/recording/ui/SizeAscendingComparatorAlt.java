/*
 * Orders RecordingInfo items by sizeBytes in natural order, smallest first, and is used by
 * sortList for saved type 5. The fragment argument is unused.
 */
package app.recording.ui;

import app.recorder.RecordingInfo;

import java.util.Comparator;

public class SizeAscendingComparatorAlt implements Comparator {

     public SizeAscendingComparatorAlt(ScreenShotFragment fragment) {
     }

     @Override
     public int compare(Object obj, Object obj2) {
          RecordingInfo RecordingInfo = (RecordingInfo) obj;
          RecordingInfo RecordingInfo2 = (RecordingInfo) obj2;
          return RecordingInfo.sizeBytes.compareTo(RecordingInfo2.sizeBytes);
     }
}

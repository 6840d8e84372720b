/*
 * Sorts by the same prefix as PrefixComparator, before the first underscore and ignoring case, but
 * in descending order; sortList uses it for saved type 2.
 */
package app.recording.ui;

import android.util.Log;

import app.recorder.RecordingInfo;

import java.util.Comparator;

public class PrefixDescComparator implements Comparator {

     public PrefixDescComparator(ScreenShotFragment fragment) {
     }

    @Override
    public int compare(Object obj, Object obj2) {
        RecordingInfo RecordingInfo = (RecordingInfo) obj;
        RecordingInfo RecordingInfo2 = (RecordingInfo) obj2;
        String str = RecordingInfo.name;
        String str2 = RecordingInfo2.name;
        // Compare by the part of the file name before the first underscore
        String[] split = str.split("_");
        String[] split2 = str2.split("_");
        String str3 = split[0];
        String str4 = split2[0];
        Log.d("VideoFragment", "Test comparescreenshot.." + str4 + "  " + str3);
        // The arguments are swapped relative to PrefixComparator, so for prefixes "Alpha" and
        // "shot", "shot" comes first. Equal prefixes still return 0 and keep their load order.
        return str4.compareToIgnoreCase(str3);
    }
}

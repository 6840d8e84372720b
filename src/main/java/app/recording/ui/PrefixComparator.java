/*
 * Sorts RecordingInfo items case-insensitively, in ascending order, by the part of each name
 * before its first underscore; sortList uses it for saved type 3. Equal prefixes compare as equal,
 * so Collections.sort, being stable, keeps their load order.
 */
package app.recording.ui;

import android.util.Log;

import app.recorder.RecordingInfo;

import java.util.Comparator;

public class PrefixComparator implements Comparator {

     public PrefixComparator(ScreenShotFragment fragment) {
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
          Log.d("VideoFragment", "Test comparescreenShot111.." + str3 + "  " + str4);
          // For example, "shot_4.png" and "Alpha_9.png" give "shot" and "Alpha", so Alpha comes
          // first. A name with no underscore uses the whole name, and a leading underscore gives
          // an empty prefix, which sorts first.
          return str3.compareToIgnoreCase(str4);
     }
}

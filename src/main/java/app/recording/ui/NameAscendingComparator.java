/*
 * Orders recordings by the part of the name before the first underscore, A to Z, ignoring case.
 * For example, "clip_2" and "Clip_1" compare equal. Each call logs both prefixes.
 */
package app.recording.ui;

import android.util.Log;

import java.util.Comparator;

import app.recorder.RecordingInfo;

public class NameAscendingComparator implements Comparator<RecordingInfo> {
    @Override
    public int compare(RecordingInfo o1, RecordingInfo o2) {
        String name1=o1.name;
        String name2=o2.name;
        String[] values1 = name1.split("_");
        String[] values2 = name2.split("_");
        String name_1= values1[0] ;
        String name_2= values2[0] ;
        Log.d("VideoFragment", "Test compare111.."+name_1+"  "+name_2);
        return  name_1.compareToIgnoreCase(name_2);
    }

    public NameAscendingComparator(VideoListFragment fragment) {
    }
}

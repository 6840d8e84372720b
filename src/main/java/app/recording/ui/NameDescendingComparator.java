/*
 * Orders recordings by the part of the name before the first underscore, Z to A, ignoring case, by
 * swapping the operands. For example, "b_1" sorts before "a_9".
 */
package app.recording.ui;

import android.util.Log;

import java.util.Comparator;

import app.recorder.RecordingInfo;

public class NameDescendingComparator implements Comparator<RecordingInfo> {
    @Override
    public int compare(RecordingInfo o1, RecordingInfo o2) {
        String name1=o1.name;
        String name2=o2.name;
        String[] values1 = name1.split("_");
        String[] value2= name2.split("_");

        String name_1= values1[0] ;
        String name_2= value2[0] ;
        Log.d("VideoFragment", "Test compare.."+name_2+"  "+name_1);

        return  name_2.compareToIgnoreCase(name_1);
    }

    public NameDescendingComparator(VideoListFragment fragment) {
    }
}

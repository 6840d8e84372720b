/*
 * Checks the first launch path: the start screen's button leads to MainActivity, which is then
 * built from that very intent. The test checks its toolbar height, its three tabs opened on Videos
 * and the setting positions written on first launch.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.StartActivity;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** J1: the start screen's button leads to the main screen, its tabs and first-launch settings. */
    @Test
    public void startButtonOpensMainScreenOnVideosWithFirstLaunchSettings() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_button).performClick();
        // getNextStartedActivity returns the intent without starting anything, so the next line
        // builds MainActivity from it.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the toolbar drawn under the status bar grows by its padding, keeping the action bar's height below it
        Toolbar bar = main.findViewById(R.id.toolbar);
        TypedValue actionBar = new TypedValue();
        // actionBarSize resolves to a dimension resource id, read next in pixels.
        main.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, actionBar, true);
        assertTrue(bar.getPaddingTop() > 0);
        // Example: a 24 px top padding and a 56 px action bar give an 80 px toolbar.
        assertEquals(bar.getPaddingTop() + main.getResources().getDimensionPixelSize(actionBar.resourceId), bar.getHeight());

        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Settings", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        assertEquals("Screenshots", tabs.getTabAt(2).getText().toString());
        // Tab 1, Videos, is selected and the pager shows the same page.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        SharedPreferences prefs = AppPreferences.getInstance(main).sharedPreferences;
        // Stored positions are 1-based, so 3 is the third resolution entry.
        assertEquals(3, prefs.getInt("recording_resolution_position_key_pref", -1));
        assertEquals(1, prefs.getInt("count_down_timing_position_key_pref", -1));
        assertEquals(1, prefs.getInt("frame_per_second_position_key_pref", -1));
        assertEquals(2, prefs.getInt("recording_bitrate_position_key_pref", -1));
        // the settings page shows the stored positions from the lists the recorder parses
        assertEquals("1280x720", ((TextView) main.findViewById(R.id.resolutionText)).getText().toString());
        // Bitrate position 2 shows the second bitrate entry.
        assertEquals("4 Mbps", ((TextView) main.findViewById(R.id.bitrateText)).getText().toString());
    }
}

/*
 * Reacts to page changes in the main activity's pager. Selecting any page stops the activity's
 * active recorders. Each scroll state change refreshes the options menu and, while a stored flag
 * is set, reloads the screenshot list.
 */
package app.ui.listeners;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import app.recording.ui.ScreenShotFragment;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        activity.stopActiveRecorders();
        Log.d("MainActivity","Test onPageSelected...");
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
        activity.invalidateOptionsMenu();

        // The flag is cleared only when the current page turns out to be the screenshot fragment.
        // The reload therefore waits until that page is shown, then runs once per setting of the
        // flag.
        if (activity.preferences.getBoolean("screnshot_first_launch_refresh_key_pref", false)) {
            Fragment fragment = activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem());
            if (fragment instanceof ScreenShotFragment) {
                activity.preferences.putBoolean("screnshot_first_launch_refresh_key_pref", false);

                ScreenShotFragment ssFragment = (ScreenShotFragment) fragment;
                ssFragment.reloadFiles();
            }
        }
    }
}

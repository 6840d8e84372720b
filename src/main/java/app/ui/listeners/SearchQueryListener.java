/*
 * Connects the main activity's search box to its pager. Each text change goes to the current page
 * when that page is a video list, and a submit only clears the search box focus. Both callbacks
 * return true, which tells the SearchView the event is handled, so it takes no default action.
 */
package app.ui.listeners;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.recording.ui.VideoListFragment;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;
    public final SearchView searchView;

    public SearchQueryListener(MainActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    public boolean onQueryTextSubmit(String query) {
        System.out.println("MainActivity.onQueryTextChange clear.." + query);
        searchView.clearFocus();
        return true;
    }

    /**
     * Each change of the text filters the Videos page by name prefix.
     */
    public boolean onQueryTextChange(String newText) {
        Fragment fragment = activity.pagerAdapter.fragmentAt(activity.viewPager.getCurrentItem());
        // On any other page the typed text has no effect.
        if (fragment instanceof VideoListFragment) {
            ((VideoListFragment) fragment).filterVideos(newText);
        }
        return true;
    }
}

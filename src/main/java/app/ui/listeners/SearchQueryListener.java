package app.ui.listeners;

import androidx.appcompat.widget.SearchView;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;

public class SearchQueryListener implements SearchView.c_2 {
    public final MainActivity activity;
    public final SearchView searchView;

    public SearchQueryListener(MainActivity activity, SearchView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    /**
     * Takes focus off the search view on each call and returns true. The query is only printed.
     */
    public boolean a(String query) {
        System.out.println("MainActivity.onQueryTextChange clear.." + query);
        searchView.clearFocus();
        return true;
    }
}

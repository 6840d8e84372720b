/*
 * Hosts a three-page tabbed screen (settings, videos, screenshots) and drives the flow that starts
 * a recording. onCreate seeds default preferences, builds the pager, picks the first tab from the
 * "Mapper" extra, and then either shows a manufacturer-specific autostart prompt or checks six
 * runtime permissions. Granted permissions lead to startRecordingDelayed, which stores
 * pendingRecordAction and posts MainStartRecordingRunnable after one second; onActivityResult
 * later reads that action to start the recorder service or the floating screenshot service, then
 * finishes. A receiver registered in onCreate and removed in onDestroy updates buttons on the
 * current page and can stop the current recording. Every page-specific action resolves the
 * fragment at the pager's current index and acts only when it is a VideoListFragment or
 * ScreenShotFragment.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import utils.FileUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback;

import recording.RecordingStopListener;

import app.ui.listeners.AutoStartSettingsDialogListener;
import app.ui.listeners.AutoStartCancelDialogListener;
import app.ui.listeners.MainExitDialogListener;
import app.ui.listeners.MainPageChangeListener;
import app.ui.listeners.MainStartRecordingRunnable;
import app.ui.listeners.PermissionRationaleListener;
import app.ui.listeners.SearchQueryListener;

import app.gallery.RecordingController;

import prefs.AppPreferences;

import app.recording.ui.DismissReloadListener;
import app.recording.ui.DismissRefreshListener;
import app.recording.ui.EmptyDialogClickListener;
import app.recording.ui.NoOpClickListener;
import app.recording.ui.ReloadVideosOnDismissAltListener;
import app.recording.ui.ReloadVideosOnDismissListener;
import app.recording.ui.ScreenShotFragment;
import app.recording.ui.SettingFragment;
import app.recording.ui.SortOptionClickListener;
import app.recording.ui.SortOptionClickListener2;
import app.recording.ui.VideoListFragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.FloatingControlServiceScreenShot;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;
import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.MyApplication;

/**
 * The Main activity of the application
 * <p>
 * The layout for this activity is `activity_main.xml`
 */
public class MainActivity extends BaseActivity implements RecordingStopListener, OnRequestPermissionsResultCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by startRecordingDelayed and read by onActivityResult: 1 starts RecorderService_Default,
     * 2 starts FloatingControlServiceScreenShot (only for request 59706 with RESULT_OK), and any
     * other value, including the 0 passed from the permission paths, starts nothing there.
     */
    public int pendingRecordAction;
    /**
     * Fetched once in onCreate from the media projection system service.
     */
    public MediaProjectionManager projectionManager;


    /**
     * Its current item index is the index every page-specific method passes to
     * pagerAdapter.fragmentAt, so it must stay within the three pages added in onCreate.
     */
    public ViewPager viewPager;
    public MainPagerAdapter pagerAdapter;

    public TabLayout tabLayout;

    public ContentResolver contentResolver;

    /**
     * Value of the "Mapper" intent extra, or null when the extra is missing; onCreate matches it
     * case-insensitively against "Setting", "Video" and "ScreenShot" to choose the opening tab.
     */
    public String startTab;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it only receives
     * broadcasts while this activity exists.
     */
    public RefreshBroadcastReceiver refreshReceiver;

    /**
     * Reacts only to the "refresh_from_other_activity" action, matched case-insensitively. It
     * reads two string extras, each of which may be absent, and a boolean extra that decides
     * whether the current recording is stopped.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction() is dereferenced directly, so this relies on the filter registered in
            // onCreate, which only lets through intents carrying that action.
            if (intent.getAction().equalsIgnoreCase("refresh_from_other_activity")) {
                String recordingFabState = intent.getStringExtra("fab_recording_button_visibility_from_other_activity");
                String screenshotFabState = intent.getStringExtra("fab_screenshot_button_visibility_from_other_activity");
                Log.d("MyReceiver", "Recording_FloatingWindow..." + recordingFabState + "  " + screenshotFabState);

                // The screenshot-state extra is routed to updateRecordingFab; a null extra or any
                // value other than fabInactive or fabActive leaves the button unchanged.
                if (screenshotFabState != null && screenshotFabState.equalsIgnoreCase("fabInactive")) {

                    updateRecordingFab("fabInactive");

                } else if (screenshotFabState != null && screenshotFabState.equalsIgnoreCase("fabActive")) {

                    updateRecordingFab("fabActive");

                }
                // The recording-state extra is routed to updateScreenshotFab, with the same null
                // and unknown-value handling as above.
                if (recordingFabState != null && recordingFabState.equalsIgnoreCase("fabInactive")) {

                    updateScreenshotFab("fabInactive");

                } else if (recordingFabState != null && recordingFabState.equalsIgnoreCase("fabActive")) {

                    updateScreenshotFab("fabActive");

                }

                // Only an explicit true stops the recording; when the extra is missing, the
                // default false leaves it running.
                if (intent.getBooleanExtra("refresh_from_other_activity", false)) {

                    stopCurrentRecording();
                }

            }
        }
    }

    /**
     * Changes menuButton's background on the videos page: fabInactive selects screenshot_new1 and
     * fabActive selects screenshot_new, case-insensitively. Nothing happens when another page is
     * shown, when videoAdapter is still null, or for any other state. state must not be null,
     * because equalsIgnoreCase is called on it.
     */
    public void updateScreenshotFab( String state){
        final Fragment lifecycle = pagerAdapter.fragmentAt(viewPager.getCurrentItem());
        // The videoAdapter null check skips the change while the fragment has not built its list
        // yet, even if menuButton already exists.
        if (lifecycle instanceof VideoListFragment && ((VideoListFragment) lifecycle).videoAdapter != null && state.equalsIgnoreCase("fabInactive")) {

            ((VideoListFragment) lifecycle).menuButton.setBackground(getResources().getDrawable(R.drawable.screenshot_new1));

        }
        if (lifecycle instanceof VideoListFragment && ((VideoListFragment) lifecycle).videoAdapter != null && state.equalsIgnoreCase("fabActive")) {

            ((VideoListFragment) lifecycle).menuButton.setBackground(getResources().getDrawable(R.drawable.screenshot_new));

        }
    }

    /**
     * Mirror of updateScreenshotFab for the screenshots page: it changes serviceToggleButton's
     * background to roeling1 for fabInactive or roeling for fabActive. It acts only when the
     * current page is a ScreenShotFragment whose adapter is set.
     */
    public void updateRecordingFab( String state){

        final Fragment lifecycle = pagerAdapter.fragmentAt(viewPager.getCurrentItem());

        if (lifecycle instanceof ScreenShotFragment && ((ScreenShotFragment) lifecycle).adapter != null && state.equalsIgnoreCase("fabInactive")) {
            Log.d("MyReceiver", "Recording_FloatingWindow111...");

            ((ScreenShotFragment) lifecycle).serviceToggleButton.setBackground(getResources().getDrawable(R.drawable.roeling1));

        }
        if (lifecycle instanceof ScreenShotFragment && ((ScreenShotFragment) lifecycle).adapter != null && state.equalsIgnoreCase("fabActive")) {
            Log.d("MyReceiver", "Recording_FloatingWindow222...");

            ((ScreenShotFragment) lifecycle).serviceToggleButton.setBackground(getResources().getDrawable(R.drawable.roeling));

        }



    }

    /**
     * The next three lifecycle overrides only delegate to the superclass and add no behavior.
     */
    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onRestart() {

        super.onRestart();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Checks the six runtime permissions that the recording flow needs. If every one is granted,
     * it goes straight to startRecordingDelayed(0); if even one is missing, it requests all six
     * together, and the answer arrives in onRequestPermissionsResult under REQUEST_RECORD_AUDIO.
     */
    public void checkPermissionsAndStart() {

        boolean hasPermissions = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        if (hasPermissions) {
            Log.d("MainActivity", "Test startRecording activity result1111...");
            startRecordingDelayed(0);

        } else {
            // The order of this array fixes the index of each result in onRequestPermissionsResult
            // (0 record audio through 5 camera), so reordering entries here means reordering the
            // index reads there as well.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA
            }, REQUEST_RECORD_AUDIO);

        }
    }

    /**
     * Assigned at most once, in onCreate; onBackPressed and onRequestPermissionsResult use it
     * without a null check, so they depend on onCreate having run first.
     */
    public AppPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MyApplication.loadBanner(MainActivity.this, 1, (FrameLayout) findViewById(R.id.adLayout_banner), "ad_banner1");


        // startTab stays null when there is no intent or no "Mapper" extra, and that null selects
        // the videos tab further down.
        Intent data = getIntent();
        if (data != null) {
            startTab = data.getStringExtra("Mapper");
        }

        refreshReceiver = new RefreshBroadcastReceiver();

        // Registered before the pager exists, so a matching broadcast delivered before onCreate
        // finishes would reach the receiver while viewPager and pagerAdapter may still be null.
        registerReceiver(refreshReceiver, new IntentFilter(
                "refresh_from_other_activity"));

        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        contentResolver = getContentResolver();


        if (preferences == null) {
            preferences = AppPreferences.getInstance(this);
        }

        // Both sorting-type keys are reset to 0 every time this activity is created, whatever
        // value was stored before.
        SharedPreferences.Editor editor = preferences.sharedPreferences.edit();
        editor.putInt("saved_file_sorting_type_video", 0);
        editor.apply();

        editor = preferences.sharedPreferences.edit();
        editor.putInt("saved_file_sorting_type_screenshot", 0);
        editor.apply();


        // -1 serves as the "never set" sentinel: a default position is written only on first run,
        // so resolution becomes 3, countdown 1, frame rate 1 and bitrate 2 unless the user has
        // already picked values.
        if (preferences.sharedPreferences.getInt("recording_resolution_position_key_pref", -1) == -1) {
            editor = preferences.sharedPreferences.edit();
            editor.putInt("recording_resolution_position_key_pref", 3);
            editor.apply();
        }

        if (preferences.sharedPreferences.getInt("count_down_timing_position_key_pref", -1) == -1) {
            editor = preferences.sharedPreferences.edit();
            editor.putInt("count_down_timing_position_key_pref", 1);
            editor.apply();
        }


        if (preferences.sharedPreferences.getInt("frame_per_second_position_key_pref", -1) == -1) {
            editor = preferences.sharedPreferences.edit();
            editor.putInt("frame_per_second_position_key_pref", 1);
            editor.apply();
        }


        if (preferences.sharedPreferences.getInt("recording_bitrate_position_key_pref", -1) == -1) {
            editor = preferences.sharedPreferences.edit();
            editor.putInt("recording_bitrate_position_key_pref", 2);
            editor.apply();
        }

        if (preferences.sharedPreferences.getInt("whatsapp_auto_call_type", -1) == -1) {
            editor = preferences.sharedPreferences.edit();
            editor.putInt("whatsapp_auto_call_type", -1);
            editor.apply();
        }

        if (preferences.sharedPreferences.getString("rename_saved_file", "").equalsIgnoreCase("")) {
            editor = preferences.sharedPreferences.edit();
            editor.putString("rename_saved_file", "");
            editor.apply();
        }


        if (preferences.getBoolean("recording_screen_off_key_pref", false) == false) {

            preferences.putBoolean("recording_screen_off_key_pref", false);

        }

        if (preferences.getBoolean("whatsapp_call_recording_key_pref", false) == false) {

            preferences.putBoolean("whatsapp_call_recording_key_pref", false);

        }

        if (preferences.getBoolean("screnshot_first_launch_refresh_key_pref", false) == false) {

            preferences.putBoolean("screnshot_first_launch_refresh_key_pref", false);

        }

        if (preferences.getBoolean("recorder_service_running", false) == false) {

            preferences.putBoolean("recorder_service_running", false);

        }

        if (preferences.getBoolean("FloatingControlServiceScreenShot_running", false) == false) {

            preferences.putBoolean("FloatingControlServiceScreenShot_running", false);

        }

        if (preferences.getBoolean("FloatingWindowCameraService_running", false) == false) {

            preferences.putBoolean("FloatingWindowCameraService_running", false);

        }

        if (preferences.getBoolean("automatic_running_recording_whatsapp", false) == false) {

            preferences.putBoolean("automatic_running_recording_whatsapp", false);

        }


        // The title is set before FileUtils.styleToolbar and before the toolbar is installed as
        // the action bar.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));


        FileUtils.styleToolbar(toolbar, this);
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // Page order is fixed by the add calls below: index 0 settings, 1 videos, 2 screenshots.
        // onCreate, onBackPressed and the tab mapping all hard-code those indices, and the
        // fragments and titles lists must grow in step.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        SettingFragment settingFragment = new SettingFragment();
        String settingsTitle = getResources().getString(R.string.tab_title_settings);
        pagerAdapter.fragments.add(settingFragment);
        pagerAdapter.titles.add(settingsTitle);
        //second tab

        VideoListFragment videoListFragment = new VideoListFragment();
        String videosTitle = getResources().getString(R.string.tab_title_videos);
        pagerAdapter.fragments.add(videoListFragment);
        pagerAdapter.titles.add(videosTitle);
        ScreenShotFragment screenShotFragment = new ScreenShotFragment();
        String screenshotTitle = getResources().getString(R.string.txt_screenshot);
        pagerAdapter.fragments.add(screenShotFragment);
        pagerAdapter.titles.add(screenshotTitle);

        // With only three pages, a limit of 3 keeps every page retained instead of destroying
        // off-screen ones, so the fragments reached through fragmentAt keep their views while
        // another tab is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);


        // Example: an extra of "video" matches "Video" case-insensitively and opens index 1. A
        // non-null value that matches none of the three names skips every branch and leaves the
        // pager on its initial item.
        if (startTab != null) {

            if (startTab.equalsIgnoreCase("Setting")) {
                viewPager.setCurrentItem(0);
            } else if (startTab.equalsIgnoreCase("Video")) {
                viewPager.setCurrentItem(1);
            } else if (startTab.equalsIgnoreCase("ScreenShot")) {
                viewPager.setCurrentItem(2);
            }
        } else {

            viewPager.setCurrentItem(1);

        }

        // The page-change listener is attached after the initial setCurrentItem, and
        // setupWithViewPager then builds one tab per page from getPageTitle.
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        tabLayout.setupWithViewPager(viewPager);



        // Maps five specific manufacturer names, matched case-insensitively, to a fixed spelling
        // so that both switches below can use exact case labels; for any other maker model stays
        // null and no prompt or toast is shown.
        String ManufactureName = Build.MANUFACTURER;

        String model = null;

        if ("xiaomi".equalsIgnoreCase(ManufactureName)) {
            model = "xiaomi";
        } else if ("oppo".equalsIgnoreCase(ManufactureName)) {
            model = "oppo";
        } else if ("vivo".equalsIgnoreCase(ManufactureName)) {
            model = "vivo";
        } else if ("Letv".equalsIgnoreCase(ManufactureName)) {
            model = "Letv";
        } else if ("Honor".equalsIgnoreCase(ManufactureName)) {
            model = "Honor";
        }

        // While FileUtils reports RecorderService_Default as running, the whole block is skipped:
        // no prompt, no permission check and no delayed start.
        if (!FileUtils.isServiceRunning(RecorderService_Default.class, this)) {

            // Reads the stored launch count with a default of 0. Example: values 0, 1 or 2 lead to
            // the dialog branch for a known maker, while 3 or more only show a toast and continue
            // to checkPermissionsAndStart.
            int launchTime = preferences.sharedPreferences.getInt("application_launch_time", 0);


            if (launchTime > 2) {

                if (model != null) {

                    switch (model) {

                        case "xiaomi":

                            showToast("Make sure you have enabled AutoStart permission to use services smoothly");

                            break;

                        case "oppo":

                            showToast("Make sure you have enabled Floating Window Management permission to use services smoothly");

                            break;

                        case "vivo":

                            showToast("Make sure you have enabled Startup Management permission to use services smoothly");

                            break;

                        case "Letv":

                            showToast("Make sure you have enabled Autoboot Manage permission to use services smoothly");

                            break;

                        case "Honor":

                            showToast("Make sure you have enabled Protect Activity permission to use services smoothly");

                            break;

                    }
                }


            } else if (model != null) {

                // For a non-null model, one of the five cases always fills both values, so the
                // dialog below never receives a null title or message.
                String title = null;
                String msg = null;

                switch (model) {

                    case "xiaomi":
                        title = "AutoStart Permission";
                        msg = "To use recording service , please enable Autostart Permission for the App.If you have already enabled,please ignore it.";
                        break;

                    case "oppo":
                        title = "Floating Window Management Permission";
                        msg = "To use recording service , please enable Floating Window Management Permission for the App.If you have already enabled,please ignore it.";
                        break;

                    case "vivo":
                        title = "Startup Management Permission";
                        msg = "To use recording service , please enable Startup Management Permission for the App.If you have already enabled,please ignore it.";
                        break;

                    case "Letv":
                        title = "Autoboot Manage Permission";
                        msg = "To use recording service , please enable AutobootManage Permission for the App.If you have already enabled,please ignore it.";
                        break;

                    case "Honor":
                        title = "Protect Activity Permission";
                        msg = "To use recording service , please enable Protect Activity Permission for the App.If you have already enabled,please ignore it.";
                        break;

                }

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setIcon(R.mipmap.mipmap_7f0f0000);


                // The Allow listener receives model so it can act per manufacturer; Cancel is
                // handled by a separate listener.
                AutoStartSettingsDialogListener autoStartSettingsDialogListener = new AutoStartSettingsDialogListener(this, model);
                builder.setPositiveButton("Allow", autoStartSettingsDialogListener);

                AutoStartCancelDialogListener autoStartCancelDialogListener = new AutoStartCancelDialogListener(this);
                builder.setNegativeButton("Cancel", autoStartCancelDialogListener);
                builder.create().show();
                // Returning here skips checkPermissionsAndStart for this launch; from this point,
                // the next step depends on the dialog's listeners.
                return;

            }

            // Reached when the launch count is above 2 or the maker is not one of the five, always
            // while the recorder service is not running.
            checkPermissionsAndStart();
        }

    }


    /**
     * The sort and search menu is inflated only when the videos or screenshots page is current; on
     * the settings page the menu stays empty, and true is still returned so the empty menu is
     * shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final Fragment lifecycle = pagerAdapter.fragmentAt(viewPager.getCurrentItem());
        if (lifecycle instanceof VideoListFragment || lifecycle instanceof ScreenShotFragment) {
            getMenuInflater().inflate(R.menu.menu_main_video_activity, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Search: takes the item's SearchView, sets the keyboard action to Done, and wires query
        // text to SearchQueryListener. Searchable info is taken from the system SearchManager for
        // this activity's component.
        if (id == R.id.action_search) {

            Log.d("MainActivity", "Test onOptionsItemSelected111..");

            final SearchManager sm = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            SearchView searchView = (SearchView) item.getActionView();
            searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);


            if (searchView != null) {
                SearchQueryListener searchQueryListener = new SearchQueryListener(this, searchView);
                searchView.setOnQueryTextListener(searchQueryListener);
                searchView.setSearchableInfo(sm.getSearchableInfo(getComponentName()));
            }


        }

        // Sort: builds a dialog listing the sort_array strings through the fragment's own adapter
        // class. The dialog is handed to the click listener together with the "sorting" key, so
        // the listener can close it after a choice.
        if (id == R.id.action_sort) {
            Log.d("MainActivity", "Test onOptionsItemSelected222..");
            final CharSequence title = getResources().getString(R.string.sort_by);

            final Fragment lifecycle = pagerAdapter.fragmentAt(viewPager.getCurrentItem());

            // The branch runs only when videoAdapter is set; a videos page whose list has not
            // loaded yet gets no sort dialog.
            if (lifecycle instanceof VideoListFragment && ((VideoListFragment) lifecycle).videoAdapter != null) {


                final ArrayList<String> sortingValues = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sort_array)));

// set up the alert dialog

                AlertDialog.Builder builder = new AlertDialog.Builder(((VideoListFragment) lifecycle).getActivity());

                LayoutInflater inflater = ((VideoListFragment) lifecycle).getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.sort_lay, null);


                // Cancel is given NoOpClickListener; on both pages, reloading after the dialog
                // closes is driven by the dismiss listener instead.
                builder.setNegativeButton("Cancel", new NoOpClickListener(((VideoListFragment) lifecycle)));

                builder.setView(dialogView);

                ListView listView = (ListView) dialogView.findViewById(R.id.listview_c);


                // The dialog is created first and titled afterwards, with a leading space before
                // the sort_by text.
                final AlertDialog dialog = builder.create();

                dialog.setTitle(" " + title);

                final VideoListFragment.SortOptionAdapter sortOptionAdapter =
                        ((VideoListFragment) lifecycle).new SortOptionAdapter(((VideoListFragment) lifecycle).getActivity(), R.layout.item_sorting, sortingValues);

                listView.setAdapter(sortOptionAdapter);

                SortOptionClickListener optionClickListener = new SortOptionClickListener(((VideoListFragment) lifecycle), sortOptionAdapter, "sorting", sortingValues, dialog);
                listView.setOnItemClickListener(optionClickListener);

                dialog.show();


                // Setting the listener after show() still takes effect, because dismissal happens
                // later through a list choice, Cancel or outside touch, and then
                // ReloadVideosOnDismissListener runs for the fragment.
                dialog.setOnDismissListener(new ReloadVideosOnDismissListener
                        (
                                (VideoListFragment) lifecycle
                        )

                );


                builder.setOnDismissListener(new ReloadVideosOnDismissAltListener(((VideoListFragment) lifecycle)));


            } else if (lifecycle instanceof ScreenShotFragment && ((ScreenShotFragment) lifecycle).adapter != null) {


                final ArrayList<String> sortingValues = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.sort_array)));

// set up the alert dialog

                AlertDialog.Builder builder = new AlertDialog.Builder(((ScreenShotFragment) lifecycle).getActivity());

                LayoutInflater inflater = ((ScreenShotFragment) lifecycle).getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.sort_lay, null);

                builder.setNegativeButton("Cancel", new EmptyDialogClickListener(((ScreenShotFragment) lifecycle)));

                builder.setView(dialogView);

                ListView listView = (ListView) dialogView.findViewById(R.id.listview_c);


                final AlertDialog dialog = builder.create();
                dialog.setTitle(" " + title);

                final ScreenShotFragment.RadioListAdapter sortOptionAdapter = ((ScreenShotFragment) lifecycle).new RadioListAdapter(((ScreenShotFragment) lifecycle).getActivity(), R.layout.item_sorting, sortingValues);

                listView.setAdapter(sortOptionAdapter);

                SortOptionClickListener2 optionClickListener = new SortOptionClickListener2(((ScreenShotFragment) lifecycle), sortOptionAdapter, "sorting", sortingValues, dialog);
                listView.setOnItemClickListener(optionClickListener);


                dialog.show();


                dialog.setOnDismissListener(new DismissReloadListener((ScreenShotFragment) lifecycle));

                builder.setOnDismissListener(new DismissRefreshListener(((ScreenShotFragment) lifecycle)));

            }


        }

        // Both menu items fall through to the superclass, whose result is returned in every case.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Request code shared by the request in checkPermissionsAndStart and the match in
     * onRequestPermissionsResult; other request codes are ignored there.
     */
    private static final int REQUEST_RECORD_AUDIO = 100;


    /**
     * Handles the six-permission request. If all are granted, it stops the current recording
     * (which reloads the current page list), sets the first-launch refresh flag and posts a
     * delayed start. Otherwise it shows the rationale dialog when the system says at least one
     * rationale is due; if none is due, nothing is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.d("MainActivity", "Test onRequestPermissionsResult.." + grantResults.length + "  " + permissions);

        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0) {
            // Check the result of each permission granted
            boolean recordAudio = grantResults[0] == PackageManager.PERMISSION_GRANTED;

            boolean read_external_storage = grantResults[1] == PackageManager.PERMISSION_GRANTED;


            boolean write_external_storage = grantResults[2] == PackageManager.PERMISSION_GRANTED;

            boolean call_phone = grantResults[3] == PackageManager.PERMISSION_GRANTED;

            boolean read_phone_state = grantResults[4] == PackageManager.PERMISSION_GRANTED;

            boolean camera = grantResults[5] == PackageManager.PERMISSION_GRANTED;

            System.out.println("REQUEST_PHONE_STATE_MAIN permission111..."
                    + recordAudio + "  " + read_external_storage + "  " + write_external_storage
                    + "   " + call_phone + "   " + read_phone_state + "  " + camera);
            // All six must be granted; a single denial sends control to the rationale branch.
            if (recordAudio && read_external_storage && write_external_storage && call_phone && read_phone_state && camera) {


                stopCurrentRecording();

                preferences.putBoolean("screnshot_first_launch_refresh_key_pref", true);

                startRecordingDelayed(0);

            } else {
                // shouldShowRequestPermissionRationale exists from API 23, so the SDK check comes
                // first in the && chain and short-circuits on older devices.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))) {


                    String message = getResources().getString(R.string.permission_alert_message);

                    PermissionRationaleListener permissionRationaleListener = new PermissionRationaleListener(this);


                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    // Allow is handled by PermissionRationaleListener and Cancel by
                    // MainExitDialogListener, both bound to this activity.
                    builder.setTitle("You Are Not Open The Permission");
                    builder.setMessage(message);
                    builder.setPositiveButton(getResources().getString(R.string.permission_dialog_allow), permissionRationaleListener);


                    MainExitDialogListener mainExitDialogListener = new MainExitDialogListener(this);
                    builder.setNegativeButton("Cancel", mainExitDialogListener);
                    builder.create().show();

                }
            }
        }
    }


    /**
     * Stores action in pendingRecordAction first, so that the action is already in place if the
     * posted runnable leads to onActivityResult. It then posts MainStartRecordingRunnable with
     * both permission detail strings after 1000 ms, on a Handler tied to the calling thread's
     * looper. Repeated calls queue separate runnables, and the last call's action wins in
     * pendingRecordAction.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void startRecordingDelayed(int action) {


        pendingRecordAction = action;
        String permissionDetails = getResources().getString(R.string.permission_details);
        String permissionDetails_1 = getResources().getString(R.string.permission_details_1);

        new Handler().postDelayed(new MainStartRecordingRunnable(this, permissionDetails, permissionDetails_1, action), 1000);
    }

    /**
     * Request 1990 always re-runs the permission check and then continues to the checks below. A
     * cancelled result for 1002 shows the loading dialog and restarts the delayed start with
     * action 0, while a cancelled 1003 or 59706 only shows a toast. Any other result is dispatched
     * on pendingRecordAction.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("MainActivity_1", "Test startRecording activity result222...." + data + "  " + resultCode + "  " + requestCode);


        if (requestCode == 1990) {
            checkPermissionsAndStart();
        }

        if (resultCode == Activity.RESULT_CANCELED) {

            if (requestCode == 1002) {
                showLoadingDialog();
                startRecordingDelayed(0);

            } else if (requestCode == 1003 || requestCode == 59706) {
                showToastResId(R.string.denied_media_projection_permission);
            }


        } else if (resultCode != Activity.RESULT_CANCELED || (resultCode == Activity.RESULT_CANCELED && data != null)) {

            switch (pendingRecordAction) {
                // Action 1 passes the result code and data to RecorderService_Default under the
                // recorder_intent keys, then closes this activity.
                case 1 // from floating window
                :
                    Intent intent = new Intent(MainActivity.this, RecorderService_Default.class)
                            .putExtra("recorder_intent_result", resultCode)
                            .putExtra("recorder_intent_data", data);


                    intent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.startrecording_floatingwindow");
                    // From API 26 the service is started as a foreground service; earlier versions
                    // use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);

                    } else {
                        startService(intent);
                    }


                    // Sends a broadcast with the screenshot floating-window action and the
                    // "MenuGoneVisibilty" value before the activity finishes.
                    Intent mIntent = new Intent();
                    mIntent.setAction("visible layout of screenshot floatingwindow_main");
                    mIntent.putExtra("screenshot_floatingwindow_callback_key_pref_main", "MenuGoneVisibilty");
                    sendBroadcast(mIntent);


                    finish();


                    break;
                // Action 2 starts FloatingControlServiceScreenShot only for request 59706 with
                // RESULT_OK; for any other pair, nothing is started and the activity stays open.
                case 2 // from floating window
                :


                    if (requestCode == 59706 && resultCode == RESULT_OK) {

                        startService(new Intent(this, FloatingControlServiceScreenShot.class)
                                .putExtra("resultCode", resultCode)
                                .putExtra("resultIntent", data));
                        finish();


                    }


                    break;
            }
        }
    }

    /**
     * Calls stop() on the current page's controller whenever one exists, without checking active
     * and without reloading the list, unlike stopCurrentRecording; the settings page is ignored.
     */
    public void stopActiveRecorders() {
        final Fragment lifecycle = pagerAdapter.fragmentAt(viewPager.getCurrentItem());

        if (lifecycle instanceof VideoListFragment) {
            VideoListFragment fragment = (VideoListFragment) lifecycle;
            RecordingController adapter = fragment.videoAdapter;
            if (adapter != null) {

                adapter.stop();
            }
        }
        if (lifecycle instanceof ScreenShotFragment) {

            ScreenShotFragment fragment = (ScreenShotFragment) lifecycle;
            RecordingController adapter = fragment.adapter;
            if (adapter != null) {

                adapter.stop();
            }
        }
    }

    /**
     * Stops current recording, if any
     */
    @Override
    public void stopCurrentRecording() {
        // If the current page has an active controller, it stops it, reloads that page's list and
        // returns. If nothing is active, it only reloads the list, so a videos or screenshots page
        // is refreshed either way, while the settings page is left alone.
        final Fragment lifecycle = pagerAdapter.fragmentAt(viewPager.getCurrentItem());

        if (lifecycle instanceof VideoListFragment) {
            VideoListFragment fragment = (VideoListFragment) lifecycle;
            RecordingController adapter = fragment.videoAdapter;
            if (adapter != null && adapter.active) {
                Log.d("MainActivity", "Test onKeyDown111");
                adapter.stop();
                fragment.loadVideos();
                return;
            }
        }
        if (lifecycle instanceof ScreenShotFragment) {
            ScreenShotFragment fragment = (ScreenShotFragment) lifecycle;
            RecordingController adapter = fragment.adapter;
            if (adapter != null && adapter.active) {
                Log.d("MainActivity", "Test onKeyDown222");
                adapter.stop();
                fragment.reloadFiles();
                return;
            }

        }
        if (lifecycle instanceof VideoListFragment) {
            Log.i("SCREENRECORDRING_LOG", "Test onKeyDown333: ");

            ((VideoListFragment) lifecycle).loadVideos();
        } else if (lifecycle instanceof ScreenShotFragment) {

            Log.i("SCREENRECORDRING_LOG", "Test onKeyDown444: ");

            ((ScreenShotFragment) lifecycle).reloadFiles();


        }
    }

    /**
     * Swipe to refresh: reloads the list of the page shown.
     */
    @Override
    public void onRefresh() {
        // The settings page has no list, so a refresh there does nothing.
        final Fragment lifecycle = pagerAdapter.fragmentAt(viewPager.getCurrentItem());
        if (lifecycle instanceof VideoListFragment) {
            ((VideoListFragment) lifecycle).loadVideos();
        } else if (lifecycle instanceof ScreenShotFragment) {
            ((ScreenShotFragment) lifecycle).reloadFiles();
        }
    }

    /**
     * Back first stops an active recording on the current page and consumes the press. Otherwise
     * the screenshots and settings pages return to the videos tab (index 1). Only on the videos
     * page does it clear the first-launch refresh flag and let the superclass handle the press.
     */
    @Override
    public void onBackPressed() {
        final Fragment lifecycle = pagerAdapter.fragmentAt(viewPager.getCurrentItem());
        if (lifecycle instanceof VideoListFragment) {
            VideoListFragment fragment = (VideoListFragment) lifecycle;
            RecordingController adapter = fragment.videoAdapter;
            if (adapter != null && adapter.active) {
                Log.d("MainActivity", "Test onKeyDown111");
                adapter.stop();

                return;
            }
        }
        if (lifecycle instanceof ScreenShotFragment) {
            ScreenShotFragment fragment = (ScreenShotFragment) lifecycle;
            RecordingController adapter = fragment.adapter;
            if (adapter != null && adapter.active) {
                Log.d("MainActivity", "Test onKeyDown222");
                adapter.stop();

                return;
            }

        }
        if (lifecycle instanceof ScreenShotFragment) {
            Log.d("MainActivity", "Test onKeyDown333");
            viewPager.setCurrentItem(1);


        } else if (lifecycle instanceof SettingFragment) {
            Log.d("MainActivity", "Test onKeyDown444");
            viewPager.setCurrentItem(1);


        } else {

            Log.d("MainActivity", "Test onKeyDown555");

            preferences.putBoolean("screnshot_first_launch_refresh_key_pref", false);

            super.onBackPressed();
        }

    }

    /**
     * Removes the receiver registered in onCreate so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(refreshReceiver);

    }

    /**
     * Delegates unchanged; menu contents are decided entirely in onCreateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Holds the pages as parallel lists. Entry i of fragments and of titles describe the same
     * page, and getCount() returns the page count.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled once in onCreate before setAdapter; getCount reports its size, so both lists must
         * be complete before the pager reads them.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the stored instance at index and throws IndexOutOfBoundsException outside
         * 0..size-1. The activity's callers pass viewPager.getCurrentItem(), which stays within
         * the three pages.
         */
        public Fragment fragmentAt(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            // Example: after onCreate's three add calls this returns 3, matching the tabs
            // TabLayout creates.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Hands the pager the instance created in onCreate for that position, so fragmentAt
            // and the pager refer to the same fragment for a page.
            return fragmentAt(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Read by TabLayout through setupWithViewPager; titles must have an entry for every
            // fragment, or this throws for the missing position.
            return titles.get(position);
        }

    }

}

/*
 * Tests for MainActivity's start-up flow and its page-level behaviour. At launch it asks for six
 * permissions in one batch, or first shows an autostart dialog on listed makers. A full grant
 * leads, after 1 s, to an overlay check and then to the recorder service; a denial shows a
 * rationale when one may be shown. start builds the activity and drains the main looper; answer
 * replies to the last permission request after checking it is the six; click presses a dialog
 * button and drains the looper. The remaining tests cover page switching, the back key, the
 * options menu, and swipe-refresh and search on the video list.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.recording.ui.VideoListFragment;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;
import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order matters, because answer compares the requested array element by element.
     */
    private static final String[] SIX = {RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CALL_PHONE, READ_PHONE_STATE, CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // AsyncTasks run straight on the calling thread, so lists loaded in the background are
        // ready when setup or idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Results are given in the same order as SIX: 0 is PERMISSION_GRANTED and -1 is
     * PERMISSION_DENIED.
     */
    private void answer(MainActivity activity, int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(SIX, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean recorderStarted() {
        // getNextStartedService removes each intent it returns, so a later call sees only services
        // started since. This is why the false check before the 1 s wait does not hide the later
        // start.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (RecorderService_Default.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    /**
     * Writes 2048 zero bytes under a video name; the list tests only need a named file of nonzero
     * size.
     */
    private File video(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "screenRecording");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f;
    }

    // J2: the six permissions in one batch; all granted -> after 1 s the overlay check, then the recorder service.
    @Test
    public void grantingAllPermissionsStartsTheRecorderService() {
        MainActivity activity = start();
        // With overlays already allowed, the 1 s delayed step goes on to start the recorder.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(SIX);
        answer(activity, 0, 0, 0, 0, 0, 0);

        // Nothing starts until the 1 s delay has run on the looper.
        assertFalse(recorderStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(recorderStarted());
    }

    @Test
    public void withoutOverlayPermissionAllowOpensTheOverlaySettings() {
        MainActivity activity = start();
        shadowOf(app).grantPermissions(SIX);
        answer(activity, 0, 0, 0, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        while (shadowOf(activity).getNextStartedActivityForResult() != null) ;
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:" + app.getPackageName(), asked.intent.getDataString());
        assertFalse(recorderStarted());
    }

    // A denial shows the rationale only while some permission may still be asked; its Allow asks again.
    @Test
    public void aDenialShowsTheRationaleWhoseAllowAsksAgain() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // CAMERA is denied but no rationale may be shown, so no dialog appears.
        answer(activity, 0, 0, 0, 0, 0, -1);
        assertNull(ShadowDialog.getLatestDialog());

        // Once CAMERA's rationale may be shown, the same denial brings up the rationale dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        answer(activity, 0, 0, 0, 0, 0, -1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Allow makes a new request for the same six permissions.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(SIX, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    // J2: on the listed makers the autostart dialog comes first; with no such settings screen, Allow goes on to the permissions.
    @Test
    public void xiaomiGetsTheAutoStartDialogFirst() {
        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity activity = start();
        // On a listed maker, no permissions are requested until the autostart dialog is answered.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("AutoStart Permission", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(SIX, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // after more than two launches of the app only a toast reminds, and the permissions are asked at once
        for (int i = 0; i < 3; i++) Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity again = start();
        assertEquals("Make sure you have enabled AutoStart permission to use services smoothly", ShadowToast.getTextOfLatestToast());
        // The last dialog is still the first test's one, so no autostart dialog was shown this
        // time.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertArrayEquals(SIX, shadowOf(again).getLastRequestedPermission().requestedPermissions);
    }

    // J1: the Screenshots page reloads once when reached after the grant; back returns to Videos, then leaves.
    @Test
    public void switchingPagesAndBack() {
        MainActivity activity = start();
        // Setting this flag and then reaching page 2 makes the page reload once and clear the
        // flag.
        String refresh = "screnshot_first_launch_refresh_key_pref";
        activity.preferences.putBoolean(refresh, true);
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.preferences.getBoolean(refresh, false));

        // The first back press from page 2 moves to page 1 without finishing; the second back
        // press finishes.
        activity.onBackPressed();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // J1: the options menu is there on Videos and Screenshots, not on Settings.
    @Test
    public void optionsMenuOnlyOnVideosAndScreenshots() {
        MainActivity activity = start();
        int[] sizes = new int[3];
        // Each page gets a fresh menu, so the sizes do not add up; page 0 is Settings.
        for (int page = 2; page >= 0; page--) {
            activity.viewPager.setCurrentItem(page);
            MenuBuilder menu = new MenuBuilder(activity);
            activity.onCreateOptionsMenu(menu);
            sizes[page] = menu.size();
        }
        assertEquals(0, sizes[0]);
        assertTrue(sizes[1] > 0);
        assertEquals(sizes[1], sizes[2]);
    }

    // Swipe to refresh reloads the list shown; the search text filters it by name prefix.
    @Test
    public void refreshReloadsAndSearchFiltersTheVideos() throws Exception {
        // Granted permissions are needed for the video list to load the folder.
        shadowOf(app).grantPermissions(SIX);
        video("abc.mp4");
        MainActivity activity = start();
        // Page 1 of the pager holds the video list.
        VideoListFragment videos = (VideoListFragment) activity.pagerAdapter.getItem(1);
        assertEquals(1, videos.videoAdapter.getItemCount());

        video("abd.mp4");
        video("xyz.mp4");
        // The two files added after launch show up only after the refresh reloads the list.
        activity.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, videos.videoAdapter.getItemCount());

        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem search = menu.findItem(R.id.action_search);
        activity.onOptionsItemSelected(search);
        ((SearchView) search.getActionView()).setQuery("AB", false);
        assertEquals(2, videos.videoAdapter.getItemCount());
    }
}

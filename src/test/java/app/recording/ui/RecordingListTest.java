/*
 * Drives the Videos and Screenshots pages of MainActivity against real files written into a
 * screenRecording folder on external storage. Each test writes files with chosen sizes and
 * modification times and starts the activity on a page. It then reaches into the page fragments
 * for their RecyclerView and its RecordingController adapter to check list order, row texts,
 * dialogs and the intents started. After setUp, background loads run inline on the calling thread.
 * The main looper is idled after each UI action so posted work is done before the assertions.
 */
package app.recording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.gallery.RecordingController;
import app.recorder.RecordingInfo;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.DisplayImageActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.EditVideoActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.VideoActivity;
import prefs.AppPreferences;

// J9 Videos list, J10 Screenshots list, J11 item actions, through MainActivity's pages.
@RunWith(RobolectricTestRunner.class)
public class RecordingListTest {
    /**
     * Both pages list from this folder: the .mp4 files on page 1 and the .png files on page 2, as
     * the tests check.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "screenRecording");
    /**
     * Set by start(); every helper below reads the pages through it, so start must run before any
     * of them.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots of the first test's storage folder in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection must open it first; clearing makes FileProvider
        // rebuild its roots for this test's storage path, which the share URIs checked later
        // depend on.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Runs every AsyncTask body inline on the calling thread, so a list load finishes inside
        // the click or refresh that started it; the refresh test swaps in a queueing executor
        // instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Grants these on the application's shadow so permission checks made by the activity
        // succeed throughout the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // mkdirs does nothing when the folder is already there, so this holds for every test.
        dir.mkdirs();
    }

    /**
     * Writes a zero-filled file of kb times 1024 bytes and dates it a fixed base plus minute
     * minutes, so a test sets both size and date order; a larger minute means a newer file.
     */
    private File file(String name, int kb, int minute) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[kb * 1024]);
        }
        // Example: file("a_1.mp4", 3, 2) gives 3072 bytes dated base + 120000 ms, newer than one
        // made with minute 1.
        f.setLastModified(1_600_000_000_000L + minute * 60_000L);
        return f;
    }

    /**
     * Builds and fully sets up a fresh MainActivity, then switches the pager; as view() reads
     * them, 1 is Videos and 2 is Screenshots.
     */
    private void start(int page) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(page);
    }

    private void show(int page) {
        // The page change and the fragment work it triggers are posted to the main looper, so
        // idle() runs them before the caller looks at the page.
        activity.viewPager.setCurrentItem(page);
        idle();
    }

    private static void idle() {
        // Runs every task already due on the paused main looper; tasks posted with a delay stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView view(int page) {
        // Page 1 is the videos fragment's list; any other number falls to the screenshots
        // fragment.
        return page == 1 ? ((VideoListFragment) activity.pagerAdapter.getItem(1)).videoList
                : ((ScreenShotFragment) activity.pagerAdapter.getItem(2)).recyclerView;
    }

    private RecordingController list(int page) {
        // Both pages use RecordingController as their adapter, so the cast holds for either.
        return (RecordingController) view(page).getAdapter();
    }

    // the first letters of the names shown, in order
    private String initials(int page) {
        StringBuilder sb = new StringBuilder();
        // Reads the adapter's recordings list rather than the rows on screen, so it gives the data
        // order even for rows never laid out; each test name starts with its own letter, so "bac"
        // means b, then a, then c.
        for (RecordingInfo r : list(page).recordings) sb.append(r.name.charAt(0));
        return sb.toString();
    }

    private RecordingController.ViewHolder row(int page, int position) {
        RecyclerView rv = view(page);
        // A RecyclerView has no size until measured and laid out, and
        // findViewHolderForAdapterPosition gives null for rows not bound; a fixed 1080x1920 pass
        // binds the first rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return (RecordingController.ViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    private void rowMenu(int page, int position, int itemId) {
        // The row's menu button opens a popup whose content is a ListView of MenuItems; the latest
        // popup window is read from the application's shadow.
        row(page, position).menuButton.performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clicks each entry whose id matches, so with one matching id exactly one action fires and
        // with none nothing happens.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) items.performItemClick(null, i, 0);
        idle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Intent shared() {
        // A share starts a chooser wrapping the real send intent in EXTRA_INTENT;
        // getNextStartedActivity consumes it, so each share is read exactly once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void pagesListTheSaveFolderFilesWithNameSizeAndDate() throws Exception {
        // clip_1.mp4 is 2 KB and shot_1.png is 1 KB; each page lists only its own type, one row
        // apiece.
        File video = file("clip_1.mp4", 2, 5);
        file("shot_1.png", 1, 4);
        start(1);
        assertEquals("c", initials(1));
        RecordingController.ViewHolder row = row(1, 0);
        assertEquals("clip_1.mp4", row.nameView.getText().toString());
        // Size is shown in whole KB: 2 * 1024 bytes reads as "2 KB".
        assertEquals("2 KB", row.sizeView.getText().toString());
        // The date column is built with this pattern from the file's modification time, so the
        // expected text is formatted the same way rather than written out.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa").format(new Date(video.lastModified())), row.dateView.getText().toString());
        // The screenshots list is already filled without switching the pager to page 2.
        assertEquals("s", initials(2));
    }

    // Swipe to refresh twice while the first load still runs: the shown list stays whole until a
    // new one is loaded, and no file is listed twice.
    @Test
    public void refreshKeepsTheShownListUntilTheNewOneIsLoaded() throws Exception {
        file("a_1.mp4", 1, 1);
        file("b_1.png", 1, 2);
        start(1);
        List<Runnable> loads = new ArrayList<>();
        // From here loads are queued instead of run, so both refreshes below start their work
        // without finishing it.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        for (int page = 1; page <= 2; page++) {
            show(page);
            RecordingController shown = list(page);
            activity.onRefresh();
            activity.onRefresh();
            // While the loads wait, the adapter that was showing still holds its one file.
            assertEquals(1, shown.getItemCount());
            // Running every queued load, then idling to deliver the results, must still leave one
            // row: a second load does not add to the first.
            loads.forEach(Runnable::run);
            loads.clear();
            idle();
            assertEquals(1, list(page).getItemCount());
        }
    }

    @Test
    public void emptyTextWhenNoFileOrNoNameMatches() throws Exception {
        file("clip_1.mp4", 1, 1);
        start(1);
        ScreenShotFragment shots = (ScreenShotFragment) activity.pagerAdapter.getItem(2);
        // No .png exists, so the screenshots page shows its empty text.
        assertEquals(View.VISIBLE, shots.emptyText.getVisibility());
        VideoListFragment videos = (VideoListFragment) activity.pagerAdapter.getItem(1);
        assertEquals(View.GONE, videos.emptyText.getVisibility());
        // Although "lip" occurs inside clip_1.mp4, filtering by it gives the empty state, so the
        // match is not a plain substring test.
        videos.filterVideos("lip");
        assertEquals(View.VISIBLE, videos.emptyText.getVisibility());
        assertEquals(View.GONE, videos.videoList.getVisibility());
    }

    // The sort dialog of each page: date newest/oldest, name (before "_") descending/ascending, size largest/smallest.
    @Test
    public void bothPagesSortInTheSixOrdersOfTheSortDialog() throws Exception {
        // For each type a is largest (3 KB) and middle by date, b is smallest and newest, c is
        // middle size and oldest.
        for (String ext : new String[]{".mp4", ".png"}) {
            file("a_1" + ext, 3, 2);
            file("b_1" + ext, 1, 3);
            file("c_1" + ext, 2, 1);
        }
        start(1);
        // Traced from the files: newest first b, a, c = "bac"; oldest first "cab"; name descending
        // "cba", ascending "abc"; largest a(3), c(2), b(1) = "acb"; smallest "bca".
        String[] expected = {"bac", "cab", "cba", "abc", "acb", "bca"};
        for (int page = 1; page <= 2; page++) {
            show(page);
            for (int order = 0; order < 6; order++) {
                // A fresh RoboMenu each round is filled by the activity; selecting the sort item
                // opens a dialog whose ListView rows are the six orders by index.
                RoboMenu menu = new RoboMenu(activity);
                activity.onCreateOptionsMenu(menu);
                activity.onOptionsItemSelected(menu.findItem(R.id.action_sort));
                ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_c)).performItemClick(null, order, 0);
                // Runs whatever the pick posted before the order is read.
                idle();
                assertEquals("page " + page + " order " + order, expected[order], initials(page));
            }
        }
    }

    @Test
    public void tapOpensThePlayerOrTheImageWithTheListSaved() throws Exception {
        File older = file("a_1.mp4", 1, 1);
        file("b_1.mp4", 1, 2);
        File image = file("c_1.png", 1, 3);
        start(1);
        // The default order is newest first, so position 1 is the older a_1.mp4.
        row(1, 1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getPath(), open.getStringExtra("video"));
        // Before starting the player the page saves the whole shown list, both videos, under this
        // preference key.
        assertEquals(2, AppPreferences.getList(activity, "video_player_key_pref", RecordingInfo.class).size());

        show(2);
        row(2, 0).itemView.performClick();
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), open.getComponent().getClassName());
        // Images are passed as a file URI string, not a path.
        assertEquals(Uri.fromFile(image).toString(), open.getStringExtra("edit_image_uri_for_croping"));
        // The screenshots page writes its list under the same key, so entry 0 is now the image.
        assertEquals(image.getPath(), AppPreferences.getList(activity, "video_player_key_pref", RecordingInfo.class).get(0).file.getPath());
    }

    @Test
    public void rowMenuDeletesAfterConfirmationRenamesSharesAndEdits() throws Exception {
        File older = file("a_1.mp4", 1, 1);
        File newer = file("b_1.mp4", 1, 2);
        file("c_1.png", 1, 3);
        start(1);
        // Row 0 is the newest file, b_1.mp4.
        rowMenu(1, 0, R.id.menu_delete_file);
        // Choosing delete only opens a confirmation; the file stays until it is confirmed.
        assertTrue(newer.exists());
        confirm();
        assertFalse(newer.exists());
        assertEquals("a", initials(1));

        rowMenu(1, 0, R.id.menu_rename_file);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_dialog_name_edit)).setText("trip");
        // The button with the close id is the one that applies the new name; the extension is
        // kept, so "trip" becomes trip.mp4.
        rename.findViewById(R.id.info_dialog_btn_close).performClick();
        idle();
        assertFalse(older.exists());
        assertTrue(new File(dir, "trip.mp4").exists());
        // The adapter's entry carries the new name after the rename.
        assertEquals("trip.mp4", list(1).recordings.get(0).name);

        rowMenu(1, 0, R.id.menu_shared_file);
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI's text ends in the new name, so the share picks up the renamed file.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("trip.mp4"));
        assertEquals("video/*", send.getType());

        rowMenu(1, 0, R.id.menu_edit_saved_file);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets a file URI string of the renamed file.
        assertEquals(Uri.fromFile(new File(dir, "trip.mp4")).toString(), edit.getStringExtra("edit_video"));

        show(2);
        rowMenu(2, 0, R.id.menu_shared_file);
        send = shared();
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("c_1.png"));
        assertEquals("image/*", send.getType());
    }

    @Test
    public void longPressSelectsThenSelectAllSharesAndDeleteRemovesTheSelected() throws Exception {
        file("a_1.mp4", 1, 1);
        File b = file("b_1.mp4", 1, 2);
        File c = file("c_1.mp4", 1, 3);
        start(1);
        // A long press starts action mode with that row selected; select_all then marks all three.
        row(1, 0).itemView.performLongClick();
        list(1).actionMode.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals(3, list(1).selectedCount);
        // With several selected, share sends one ACTION_SEND_MULTIPLE carrying one URI per file.
        list(1).actionMode.getMenu().performIdentifierAction(R.id.menu_shared_file, 0);
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        row(1, 0).itemView.performLongClick();
        row(1, 1).itemView.performClick();
        // A long press on row 0 and a tap on row 1 give a count of 2, so the earlier select-all no
        // longer counts and a tap during selection marks the row instead of opening the player.
        assertEquals(2, list(1).selectedCount);
        list(1).actionMode.getMenu().performIdentifierAction(R.id.menu_delete_file, 0);
        confirm();
        // Rows 0 and 1 are c and b, newest first, so both go and only a remains.
        assertFalse(b.exists() || c.exists());
        assertEquals("a", initials(1));
    }
}

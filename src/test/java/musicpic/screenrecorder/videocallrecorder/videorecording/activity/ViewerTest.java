/*
 * Robolectric tests for the video player, the screenshot viewer and the prompt shown after a
 * recording. Each test saves a list of RecordingInfo under one preference key, opens the screen,
 * then checks the intents it starts, the dialogs it shows and the files it changes. The static
 * helpers copyClip, png, idle and answer are also imported by EditorTest. A @Before step empties
 * FileProvider's static root cache, because the storage folder changes from test to test.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import app.recorder.RecordingInfo;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import prefs.AppPreferences;

/** J13 video player, J14 image display, and the prompt shown after a recording. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    /**
     * Media and images for every test are written into this folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File(Environment.getExternalStorageDirectory(), "screenRecording");

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static cache, while each test here has its own storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so it is reached by reflection and cleared through
        // a null receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Copies the bundled /clip.mp4 test resource, overwriting any file of the same name, so a name
     * can be reused after a delete.
     */
    static File copyClip(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = ViewerTest.class.getResourceAsStream("/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * Writes a blank ARGB bitmap of the given size as a PNG; PNG is lossless, so the quality value
     * has no effect.
     */
    static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the main looper 500 ms ahead in virtual time, which runs posted and delayed UI work.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The size label is fixed at "6 KB" whatever the file's real length; the other fields come
     * from the file.
     */
    private static RecordingInfo info(File file) {
        return new RecordingInfo(file.getName(), file, new Date(file.lastModified()), file.getPath(), "6 KB", file.length(), Uri.fromFile(file).toString());
    }

    /**
     * Finds a player control by content description; if there is no match, get(0) throws instead
     * of returning null.
     */
    private static View control(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /**
     * Share actions are wrapped in a chooser, and the real intent travels as EXTRA_INTENT.
     */
    private static Intent chooserStream(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void videoPlayerPlaysStepsThroughTheListAndOffersItsActions() throws Exception {
        ArrayList<RecordingInfo> list = new ArrayList<>();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            File file = copyClip(dir, name);
            // Uri.fromFile on open, the bare path when stepping.
            for (Uri uri : new Uri[]{Uri.fromFile(file), Uri.parse(file.getPath())}) {
                // Each URI form gets a 2000 ms clip, so preparing and playing succeed whichever
                // form the player uses.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
            }
            list.add(info(file));
        }
        // The player reads its list from this key, and the intent names the middle entry as the
        // file to open.
        AppPreferences.save(app, "video_player_key_pref", list);
        Intent open = new Intent(app, VideoActivity.class).putExtra("video", list.get(1).file.getPath());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        idle();
        FullscreenVideoLayout player = activity.findViewById(R.id.videoview);
        assertTrue(player.isPlaying());

        // Stepping from b reaches c, the last entry, where Next is disabled; two Previous clicks
        // reach a, where Previous is disabled.
        control(player, "Next").performClick();
        idle();
        assertEquals("c.mp4", activity.currentFile.getName());
        assertTrue(player.isPlaying());
        assertFalse(control(player, "Next").isEnabled());
        control(player, "Previous").performClick();
        control(player, "Previous").performClick();
        idle();
        assertEquals("a.mp4", activity.currentFile.getName());
        assertFalse(control(player, "Previous").isEnabled());

        // Refreshing the media stops playback and asks the media scanner to scan the current file.
        shadowOf(activity).clickMenuItem(R.id.action_refresh_media);
        assertFalse(player.isPlaying());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(list.get(0).file.getAbsolutePath()));
        shadowOf(activity).clickMenuItem(R.id.action_details);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The shared stream is a content URI from FileProvider, not a file URI.
        Uri shared = chooserStream(shadowOf(activity).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.toString().matches("content://.*a\\.mp4"));

        // Edit passes the current file to EditVideoActivity and closes the player.
        control(player, "Edit").performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("edit_video").endsWith("a.mp4"));
        assertTrue(activity.isFinishing());

        // opened from the last of three, then from a list that lacks the path: it starts at the
        // list's first entry; an empty list closes the player
        Robolectric.buildActivity(VideoActivity.class, new Intent(open).putExtra("video", list.get(2).file.getPath())).setup();
        AppPreferences.save(app, "video_player_key_pref", new ArrayList<>(list.subList(0, 1)));
        activity = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
        assertEquals(0, VideoActivity.currentIndex);
        assertEquals("b.mp4", activity.currentFile.getName());
        assertFalse(activity.isFinishing());
        AppPreferences.save(app, "video_player_key_pref", new ArrayList<>());
        // With an empty list there is nothing to play, so the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(VideoActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void imageDisplayShowsOpensSharesEditsAndDeletes() throws Exception {
        File image = png(new File(dir, "shot.png"), 40, 30);
        AppPreferences.save(app, "video_player_key_pref", new ArrayList<>(Arrays.asList(info(image))));
        Intent open = new Intent(app, DisplayImageActivity.class).putExtra("edit_image_uri_for_croping", Uri.fromFile(image).toString());
        DisplayImageActivity activity = Robolectric.buildActivity(DisplayImageActivity.class, open).setup().get();
        ImageView view = activity.findViewById(R.id.ImagePreview_screenshot);
        // The image loads off the main thread, so this polls up to 200 times, sleeping 20 ms and
        // idling the looper each time.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // Tapping the image opens it in an outside viewer through a content URI.
        view.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("content", viewer.getData().getScheme());
        shadowOf(activity).clickMenuItem(R.id.menu_image_overflow_details);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.rl_share_id).performClick();
        idle();
        assertEquals("image/*", chooserStream(shadowOf(activity).getNextStartedActivity()).getType());
        shadowOf(activity).clickMenuItem(R.id.menu_image_overflow_setashome);
        // Set as wallpaper starts a wrapper intent whose EXTRA_INTENT is the ATTACH_DATA intent on
        // the image.
        Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue(setAs.getData().toString().endsWith("shot.png"));
        activity.findViewById(R.id.rl_edit_id).performClick();
        idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The image's own path is passed as the return save path, which is where an overwriting
        // crop writes.
        assertEquals(image.getAbsolutePath(), edit.getStringExtra("edit_image_uri_for_croping_return_savepath"));
        // Delete removes the file and closes the viewer.
        activity.findViewById(R.id.rl_delete_id).performClick();
        idle();
        assertFalse(image.exists());
        assertTrue(activity.isFinishing());
    }

    /**
     * Presses a button on the newest AlertDialog, then idles so that its handler's posted work
     * runs.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * The prompt gets the recorded file's plain path as the RECORDFILES extra.
     */
    private TransparentActivityShowPrompt prompt(File video) {
        Intent intent = new Intent(app, TransparentActivityShowPrompt.class).putExtra("RECORDFILES", video.getPath());
        return Robolectric.buildActivity(TransparentActivityShowPrompt.class, intent).setup().get();
    }

    @Test
    public void promptAfterRecordingPlaysEditsSharesDeletesAndCloses() throws Exception {
        File video = copyClip(dir, "rec.mp4");
        // Any query on external video media returns a cursor with no rows.
        RoboCursor noRows = new RoboCursor();
        noRows.setResults(new Object[0][]);
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Video.Media.getContentUri("external"), noRows);

        TransparentActivityShowPrompt prompt = prompt(video);
        // Play saves a list whose first entry is this video, opens the player on its path and
        // closes the prompt.
        prompt.playView.performClick();
        Intent play = shadowOf(prompt).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("video"));
        assertEquals(video, AppPreferences.getList(app, "video_player_key_pref", RecordingInfo.class).get(0).file);
        assertTrue(prompt.isFinishing());

        // A new prompt is built for each action, because play and edit leave the previous one
        // finishing.
        prompt = prompt(video);
        prompt.editView.performClick();
        assertEquals(Uri.fromFile(video).toString(), shadowOf(prompt).getNextStartedActivity().getStringExtra("edit_video"));
        prompt = prompt(video);
        prompt.shareView.performClick();
        assertEquals("video/*", chooserStream(shadowOf(prompt).getNextStartedActivity()).getType());
        // Sharing keeps the prompt open; only play, edit, delete and close are shown to finish it.
        assertFalse(prompt.isFinishing());

        prompt.deleteView.performClick();
        // Declining the delete dialog keeps the file, and confirming it deletes the file and
        // closes the prompt.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(video.exists());
        prompt.deleteView.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertTrue(prompt.isFinishing());

        // The clip is copied again because the delete above removed it.
        prompt = prompt(copyClip(dir, "rec.mp4"));
        prompt.closeView.performClick();
        assertTrue(prompt.isFinishing());
    }
}

/*
 * Robolectric tests that drive the image crop editor and the video trimmer end to end, then check
 * the files they leave in the storage folder. cropTenPixelsOff starts EditImageActivity, catches
 * the crop request it makes, and runs CropImageActivity with a dragged corner. It then hands the
 * cropper's result back to the editor by hand, and each test answers the save dialog that follows.
 * trim sets the two range seek bars, presses trim and polls until a new dialog appears. It then
 * stores the editor, the new file and its first track in fields that the test reads right after.
 * The dialog, looper and file helpers are shared with ViewerTest.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import static musicpic.screenrecorder.videocallrecorder.videorecording.activity.ViewerTest.answer;
import static musicpic.screenrecorder.videocallrecorder.videorecording.activity.ViewerTest.copyClip;
import static musicpic.screenrecorder.videocallrecorder.videorecording.activity.ViewerTest.idle;
import static musicpic.screenrecorder.videocallrecorder.videorecording.activity.ViewerTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

/** J15 crop an image, J16 trim a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Both tests write into this folder, and the save-as-new checks look up outputs here by name.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File(Environment.getExternalStorageDirectory(), "screenRecording");

    /**
     * Sends one single-pointer event with zero timestamps and no meta state, enough for the crop
     * view's touch handling.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Opens the editor on the image, drags the crop's top-left corner 10 px inwards, crops. */
    private void cropTenPixelsOff(File image) {
        // The editor gets the source as a file URI and, separately, the path that an overwrite
        // writes back to.
        Intent edit = new Intent(app, EditImageActivity.class)
                .putExtra("edit_image_uri_for_croping", Uri.fromFile(image).toString())
                .putExtra("edit_image_uri_for_croping_return_savepath", image.getAbsolutePath());
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().get();
        // The editor asks for the crop as soon as it is set up, so the request is already queued
        // here.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());

        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // The layout is read by position: child 0 of the root is the crop view and child 1 is the
        // control clicked below.
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        View cropView = root.getChildAt(0);
        // The 40x30 image is fitted inside the view and centred, so one image pixel is scale view
        // pixels. For example, a 400x400 view gives scale min(10, 13.33) = 10, left 0 and top (400
        // - 300) / 2 = 50.
        float scale = Math.min(cropView.getWidth() / 40f, cropView.getHeight() / 30f);
        float left = (cropView.getWidth() - 40 * scale) / 2;
        float top = (cropView.getHeight() - 30 * scale) / 2;
        // Pressing exactly on the image's top-left corner grabs that corner, and moving 10 image
        // pixels right and down shrinks the crop by 10 on each of those sides.
        touch(cropView, MotionEvent.ACTION_DOWN, left, top);
        touch(cropView, MotionEvent.ACTION_MOVE, left + 10 * scale, top + 10 * scale);
        touch(cropView, MotionEvent.ACTION_UP, left + 10 * scale, top + 10 * scale);
        root.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        // Robolectric does not return one activity's result to another, so the cropper's result
        // intent is delivered to the editor here.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    @Test
    public void croppedImageOverwritesTheOriginalOrIsSavedAsANewPng() throws Exception {
        // A 40x30 crop that loses 10 pixels on the left and top must come out 30x20.
        File image = png(new File(dir, "shot.png"), 40, 30);

        cropTenPixelsOff(image);
        // The negative button saves the crop as a new PNG_ file and leaves the original at its
        // width of 40.
        answer(DialogInterface.BUTTON_NEGATIVE);
        File[] saved = dir.listFiles((d, name) -> name.startsWith("PNG_") && name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap crop = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals("30x20", crop.getWidth() + "x" + crop.getHeight());
        assertEquals(40, BitmapFactory.decodeFile(image.getPath()).getWidth());

        cropTenPixelsOff(image);
        // The positive button overwrites the original, so its width drops to 30.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, BitmapFactory.decodeFile(image.getPath()).getWidth());

        // a save folder that cannot be made, under a file: the failure is told, not a success
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.dir_key), new File(image, "edits").getPath()).commit();
        cropTenPixelsOff(image);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.fatal_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Set by each trim call and read by the test right after it; trim replaces all three fields on
     * every call.
     */
    private EditVideoActivity videoEditor;
    private File trimmed;
    private Track trimmedVideo;

    /** Trims the clip to the range, then waits for the confirm dialog. */
    private void trim(File video, int startMs, int endMs) throws Exception {
        Uri uri = Uri.fromFile(video);
        // The shadow retriever reports a 2000 ms clip for this URI, which sets the range the seek
        // bars work in.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Intent edit = new Intent(app, EditVideoActivity.class).putExtra("edit_video", uri.toString());
        videoEditor = Robolectric.buildActivity(EditVideoActivity.class, edit).setup().get();
        // Children 1 and 2 of the timeline are the start and end bars, with progress in
        // milliseconds; child 1 of child 3 is the trim button.
        ViewGroup trimmer = videoEditor.findViewById(R.id.timeLine);
        ((SeekBar) trimmer.getChildAt(1)).setProgress(startMs);
        ((SeekBar) trimmer.getChildAt(2)).setProgress(endMs);
        // The dialog shown before the click is remembered so the loop can tell when the trimmer
        // has shown a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The folder is listed beforehand so the trimmer's output can be found as the one new
        // file.
        List<File> old = Arrays.asList(dir.listFiles());
        ((ViewGroup) trimmer.getChildAt(3)).getChildAt(1).performClick();
        // Trimming finishes off the main thread, so this waits up to 250 rounds of 20 ms real
        // time, each followed by 500 ms of looper time.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        trimmed = dir.listFiles((d, name) -> !old.contains(new File(d, name)))[0];
        trimmedVideo = MovieCreator.build(trimmed.getPath()).getTracks().get(0);
        // The platform's retriever cannot read files here: give it the duration the file holds.
        long ms = 1000 * trimmedVideo.getDuration() / trimmedVideo.getTrackMetaData().getTimescale();
        ShadowMediaMetadataRetriever.addMetadata(trimmed.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    @Test
    public void trimmedVideoIsSavedOrOverwritesAndAnEmptyResultIsRefused() throws Exception {
        File video = copyClip(dir, "rec.mp4");

        // 0.7 s moves back to the key frame at 0.5 s: 14 frames of 0.1 s, the first a key frame.
        trim(video, 700, 1900);
        // From 0.5 s to 1.9 s is 1.4 s, or 14 frames of 0.1 s.
        assertEquals(14, trimmedVideo.getSamples().size());
        // Sync sample numbers count from 1, so 1 means the first sample is a key frame.
        assertEquals(1, trimmedVideo.getSyncSamples()[0]);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Save as new: the trimmed video is moved to the named file in the save folder, and scanned.
        File saved = new File(videoEditor.outputPath);
        assertEquals(dir, saved.getParentFile());
        // The saved name is built from an eight-digit date and a six-digit time.
        assertTrue(saved.getName(), saved.getName().matches("recording_\\d{8}_\\d{6}\\.mp4"));
        assertEquals(14, MovieCreator.build(saved.getPath()).getTracks().get(0).getSamples().size());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertFalse(trimmed.exists());
        assertTrue(video.exists());
        // The editor reports 1005 as its result when a save as new succeeds.
        assertEquals(1005, shadowOf(videoEditor).getResultCode());

        // 1.2 s to 1.2 s keeps 0.2 s from the key frame at 1.0 s: shown as "00:00", refused and deleted.
        trim(video, 1200, 1200);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(trimmed.exists());
        // A refused result leaves the editor without the 1005 success code.
        assertNotEquals(1005, shadowOf(videoEditor).getResultCode());

        // Overwrite: the trimmed video takes the original's name, and no trimmer's file is left.
        trim(video, 0, 1500);
        int samples = trimmedVideo.getSamples().size();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(video.exists() && saved.exists());
        assertEquals(samples, MovieCreator.build(video.getPath()).getTracks().get(0).getSamples().size());
        // Any file the trimmer writes starts with MP4_, so none may remain after an overwrite.
        assertEquals(0, dir.list((d, name) -> name.startsWith("MP4_")).length);
    }
}

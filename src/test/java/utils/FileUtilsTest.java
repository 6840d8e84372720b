/*
 * Robolectric tests of FileUtils. They check how it sorts a save folder into videos and images,
 * that an empty recording gets no uri, how durations are formatted, how storage is counted in
 * whole gigabytes, and what a delete does. Each test first sets up inputs through Robolectric
 * shadows (external storage, MediaMetadataRetriever metadata, StatFs stats, recorded broadcasts),
 * then compares FileUtils' results with fixed expected values.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a file of the given number of zero bytes into dir; a count of 0 gives the empty file
     * used below as a broken recording.
     */
    private static File write(File dir, String name, int bytes) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void saveFolderListsVideosAndScreenshotsApart() throws Exception {
        assertTrue(FileUtils.createDirectory());
        File dir = new File(Environment.getExternalStorageDirectory(), "screenRecording");
        assertTrue(dir.isDirectory());
        write(dir, "rec_1.mp4", 10);
        write(dir, "shot_1.png", 10);
        write(dir, "shot_2.JPG", 10);
        // The dot-prefixed pending file and notes.txt must end up in neither list, as the exact
        // list assertions below show.
        write(dir, ".pending-rec.mp4", 10);
        write(dir, "notes.txt", 10);
        // A directory named like a video; the loop skips it by isDirectory itself, so the test
        // does not rely on FileUtils to reject it.
        new File(dir, "sub.mp4").mkdir();

        List<String> videos = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (File f : FileUtils.filterFiles(dir.listFiles())) {
            if (f.isDirectory()) continue;
            if (FileUtils.isVideoFile(f.getPath())) videos.add(f.getName());
            if (FileUtils.isImageFile(f.getPath())) images.add(f.getName());
        }
        assertEquals(List.of("rec_1.mp4"), videos);
        // listFiles has no fixed order, so the images are sorted first; natural String order puts
        // shot_1.png before shot_2.JPG because '1' sorts before '2'.
        images.sort(null);
        assertEquals(List.of("shot_1.png", "shot_2.JPG"), images);
        // A null file array is expected to give an empty array, not null.
        assertEquals(0, FileUtils.filterFiles(null).length);

        // An empty recording gets no uri, so the list deletes it; a real one always gets one.
        assertNotNull(FileUtils.getUri(new File(dir, "rec_1.mp4").getPath()));
        assertNull(FileUtils.getUri(write(dir, "broken.mp4", 0).getPath()));
    }

    @Test
    public void durationTextSwitchesToHoursFromOneHour() {
        // 65400 ms is 65.4 s, which is 1 min 5 s, so "01:05" with the fraction dropped; 3725000 ms
        // is 3725 s, which is 1 h 2 min 5 s, so "01:02:05".
        ShadowMediaMetadataRetriever.addMetadata("/v/short.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "65400");
        ShadowMediaMetadataRetriever.addMetadata("/v/long.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        assertEquals("01:05", FileUtils.getDuration("/v/short.mp4"));
        assertEquals("01:02:05", FileUtils.getDuration("/v/long.mp4"));
        // No duration reads as the "too short" text EditVideoActivity refuses.
        assertEquals("00:00", FileUtils.getDuration("/v/none.mp4"));
    }

    @Test
    public void storageLineCountsWholeGigabytes() {
        // gb is the number of shadow blocks in one GiB. The stats give 40 GiB total, 13 free and
        // 12.5 available. The expected "12" shows that available, not free, blocks are counted and
        // that 12.5 is cut down to 12.
        long gb = 1024L * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (40 * gb), (int) (13 * gb), (int) (12 * gb + gb / 2));
        assertEquals("12 available/40 in total",
                FileUtils.getAvailableGb() + " available/" + FileUtils.getTotalGb() + " in total");
    }

    @Test
    public void deleteDropsFileClosesViewerAndAsksListsToReload() throws Exception {
        File shot = write(app.getExternalFilesDir(null), "shot.png", 10);
        // A bare Activity stands for the viewer, so that the test can check that deleteFile
        // finishes the activity passed in.
        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        FileUtils.deleteFile(viewer, shot);
        assertFalse(shot.exists());
        assertTrue(viewer.isFinishing());
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("refresh_from_other_activity", sent.getAction());
        assertTrue(sent.getBooleanExtra("refresh_from_other_activity", false));
    }
}

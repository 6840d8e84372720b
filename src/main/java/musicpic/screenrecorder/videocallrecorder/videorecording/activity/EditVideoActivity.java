/*
 * The trimmer view is set up in onCreate with the video, a maximum duration derived from the
 * file's metadata, and this activity as listener. When trimming ends, getResult posts
 * EditVideoConfirmDialogRunnable to the UI thread with the trimmed URI, and a cancel from the
 * trimmer just closes the screen. showConfirmDialog offers overwrite and save buttons for that
 * URI, and saveEditedVideo either moves the trimmed file to savePath or, when its duration formats
 * as zero, deletes it; both outcomes close the screen.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import utils.FileUtils;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import app.ui.listeners.EditVideoOverwriteListener;
import app.ui.listeners.EditVideoConfirmDialogRunnable;
import app.ui.listeners.EditVideoSaveDialogListener;

import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

/**
 * Trims the video named by the "edit_video" extra with K4LVideoTrimmer, writing the output beside
 * the source file; saving moves it to the path the confirm dialog's button names.
 */
public class EditVideoActivity extends BaseActivity implements OnTrimVideoListener {

    public String outputPath;

    public Uri videoUri;
    public SharedPreferences prefs;

    /**
     * Same dialog as image editing. The positive button goes to EditVideoOverwriteListener and
     * the negative to EditVideoSaveDialogListener, both given the trimmed URI.
     */
    public void showConfirmDialog(Uri videouri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String string = getResources().getString(R.string.confirm_dialog);
        builder.setTitle(string);
        String string1 = getResources().getString(R.string.save_dialog_title);
        builder.setMessage(string1);
        builder.setCancelable(false);
        builder.setPositiveButton((getResources().getString(R.string.overwrite_dialog_save_button)), new EditVideoOverwriteListener(this, videouri));
        builder.setNegativeButton((getResources().getString(R.string.dialog_save_button)), new EditVideoSaveDialogListener(this, videouri));
        // The later setCancelable(true) wins, so back or a tap outside closes the dialog without
        // saving and leaves the trimmer open.
        builder.setCancelable(true);
        builder.show();

    }

    /**
     * Same scheme as image editing, but the default prefix is recording, so the defaults give
     * recording_ plus date digits, an underscore and time digits; no extension is added.
     */
    public String buildFileName() {
        String format = prefs.getString(getString(R.string.screenshot_directory_key), "yyyyMMdd_HHmmss");
        String filePrefix = prefs.getString(getString(R.string.filename_key), "recording");
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String s = sdf.format(date);
        return new StringBuilder().append(filePrefix).append("_").append(s).toString();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_video);

        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_for_activity_screenshot);
        toolbar.setTitle(getResources().getString(R.string.app_name_edit_video));
        FileUtils.styleToolbar(toolbar, this);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Log.d("EditVideoActivity", "Test onCreatedhfgjdhf..");
        // Without the extra, or when its path names no existing file, a toast is shown and the
        // screen closes before the trimmer is configured.
        if (getIntent().hasExtra("edit_video")) {
            videoUri = Uri.parse(getIntent().getStringExtra("edit_video"));
            File file = new File(videoUri.getPath());
            if (file.exists()) {
                K4LVideoTrimmer videoTrimmer = (K4LVideoTrimmer) findViewById(R.id.timeLine);
                final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(EditVideoActivity.this, videoUri);
                // The duration metadata is a millisecond count in text form; a missing value makes
                // parseLong throw NumberFormatException.
                int time = (int) Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // release() is declared to throw IOException, which is ignored since the duration
                // is already read.
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException ignored) {
                }
                // Worked through: a 45,300 ms clip gives 45 after integer division, then 1045, the
                // value passed to setMaxDuration.
                time = time / 1000;
                time += 1000;
                Log.d("SCREENRECORDRING_LOG", "" + time);
                File video = new File(videoUri.getPath());
                Log.d("SCREENRECORDRING_LOG", "Edited file save name: " + video.getAbsolutePath() + "   " + videoUri);
                videoTrimmer.setOnTrimVideoListener(this);
                videoTrimmer.setVideoURI(videoUri);
                videoTrimmer.setMaxDuration(time);
                videoTrimmer.setDestinationPath(video.getParent() + "/");
            } else {
                Toast.makeText(EditVideoActivity.this, getResources().getString(R.string.image_error_string), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(EditVideoActivity.this, getResources().getString(R.string.image_error_string), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void getResult(Uri uri) {
        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // posts it there, so its work happens on the UI thread whichever thread delivers the
        // result.
        runOnUiThread(new EditVideoConfirmDialogRunnable(this, uri));


    }

    public void saveEditedVideo(String savePath, Uri uri) {
        Log.d("SCREENRECORDRING_LOG", uri.getPath());
        File f = new File(uri.toString());
        // The size in KB and the duration string are computed from the trimmed file; only the
        // duration decides the outcome.
        long originalSizeKb = f.length() / 1024;
        String originalTimeStr = FileUtils.getDuration(f.getPath());
        Log.d("EditVideoActivity", "Test saveFile..." + originalTimeStr + "  " + f.length() + "  " + originalSizeKb + "  " + f + "  ");
        // Only a duration string of 00:00 or 00:00:00, compared case-insensitively, counts as too
        // short; any other string is saved.
        if (!originalTimeStr.equalsIgnoreCase("00:00") && !originalTimeStr.equalsIgnoreCase("00:00:00")) {
            Toast.makeText(EditVideoActivity.this, "Edited Video saved successfully", Toast.LENGTH_LONG).show();
            // The trimmed file moves to savePath, the path the chosen button names. Its old path is
            // rescanned so the media store drops it, and savePath is scanned below.
            f.renameTo(new File(savePath));
            FileUtils.scanFile(EditVideoActivity.this, new File(uri.toString()));
            ArrayList<String> convertedFileList = new ArrayList<>();
            convertedFileList.add(savePath);
            String[] convertedPathArray = convertedFileList.toArray(new String[convertedFileList.size()]);
            MediaScannerConnection.scanFile(EditVideoActivity.this, convertedPathArray, null, null);
            // 1005 is reported to the calling activity only on a successful save.
            setResult(1005);
            FileUtils.notifyFileSaved(EditVideoActivity.this);
        } else {
            Toast.makeText(EditVideoActivity.this, "Too short edited duration, can't able to edit!!", Toast.LENGTH_SHORT).show();
            // The rejected file is removed and its path rescanned so the media store drops the
            // entry.
            f.delete();
            FileUtils.scanFile(EditVideoActivity.this, f);
        }
        // finish runs after either branch.
        finish();
    }

    @Override
    public void cancelAction() {
        // The trimmer's cancel closes the screen without touching any file.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up arrow is handled here; it closes the screen without saving.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}

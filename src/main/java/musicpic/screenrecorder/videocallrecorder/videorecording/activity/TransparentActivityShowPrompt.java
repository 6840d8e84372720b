/*
 * Shows a popup over one recorded video, whose path arrives in the "RECORDFILES" intent extra.
 * onCreate sets up shared state, looks the file up in MediaStore by its exact path to log a micro
 * thumbnail, and shows the preview in playView through a Picasso instance with a
 * VideoThumbnailHandler attached. The play, close, edit, delete and share views each get a
 * listener that holds this activity, and all but close also hold the File. showDeleteDialog and
 * deleteFile are public so those listeners can confirm and then delete the file. addVideoToList
 * turns a File into a RecordingInfo entry in recordings.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import com.squareup.picasso.Picasso;

import app.ui.listeners.PromptCloseClickListener;
import app.ui.listeners.PromptDeleteClickListener;
import app.ui.listeners.PromptDeleteConfirmListener;
import app.ui.listeners.PromptDismissDialogListener;
import app.ui.listeners.PromptEditClickListener;
import app.ui.listeners.PromptShareClickListener;
import app.ui.listeners.TransparentPromptPlayListener;

import app.recorder.RecordingInfo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import prefs.AppPreferences;
import storage.VideoThumbnailHandler;

import utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.MyApplication;

public class TransparentActivityShowPrompt extends AppCompatActivity {
    /**
     * Filled in onCreate with the activity itself only while still null; contentResolver is then
     * taken from it, so the order of those steps matters.
     */
    public Context context;
    public AppPreferences prefs;
    public ContentResolver contentResolver;
    public ImageView backgroundView;
    public ImageView playView;
    public ImageView closeView;
    public ImageView editView;
    public ImageView deleteView;
    public ImageView shareView;
    /**
     * Starts empty in each onCreate; addVideoToList is the only method here that appends to it.
     */
    public ArrayList<RecordingInfo> recordings;
    /**
     * A Picasso instance for this activity, with mainHandler registered so that URIs built with
     * VideoThumbnailHandler.SCHEME can be loaded.
     */
    public Picasso imageLoader;
    public VideoThumbnailHandler mainHandler;


    /**
     * show delete dialog
     */
    public void showDeleteDialog(final File file) {
        // Quantity 1 picks the singular plural form.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String title = context.getResources().getQuantityString(R.plurals.delete_video, 1);
        builder.setTitle(title);
        String message = context.getResources().getQuantityString(R.plurals.want_to_delete_video, 1);

        builder.setMessage(message);
        builder.setIcon(R.mipmap.ic_launcher);

        // Yes hands the file to the confirm listener, while No gets only the activity.
        PromptDeleteConfirmListener promptDeleteConfirmListener = new PromptDeleteConfirmListener(this, file);
        builder.setPositiveButton("Yes", promptDeleteConfirmListener);

        PromptDismissDialogListener promptDismissDialogListener = new PromptDismissDialogListener(this);

        builder.setNegativeButton("No", promptDismissDialogListener);

        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_layout);

        FrameLayout bottomBannerContainer = findViewById(R.id.bannerContainerMP);
        // The banner is loaded before any field is set up, under the "fb_banner1" key.
        MyApplication.loadStandardBanner(this, bottomBannerContainer, "fb_banner1");


        if (this.context == null) {
            this.context = this;
        }

        if (this.contentResolver == null && this.context != null) {
            this.contentResolver = this.context.getContentResolver();
        }

        if (prefs == null) {
            prefs = AppPreferences.getInstance(this);
        }


        closeView = findViewById(R.id.closeView);
        shareView = findViewById(R.id.idShare);
        editView = findViewById(R.id.idEdit);
        deleteView = findViewById(R.id.idDelete);
        playView = findViewById(R.id.playView);
        backgroundView = findViewById(R.id.backgroundView);
        recordings = new ArrayList<>();
        mainHandler = new VideoThumbnailHandler();
        // Built on the application context rather than on the activity.
        Picasso.Builder builder = new Picasso.Builder(this.context.getApplicationContext());
        builder.addRequestHandler(mainHandler);
        imageLoader = builder.build();

        String recordedFilePath = getIntent().getStringExtra("RECORDFILES");
        Log.d("TransparentActivityShot", "Test TransparentActivityShot..." + recordedFilePath + "  ");
        // With no path the method returns before any listener is attached, so the popup shows but
        // its buttons do nothing.
        if (recordedFilePath == null) {
            return;
        }
        File file = new File(recordedFilePath);
        // Collects diagnostics that are logged only after the thumbnail lookup appends its result.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Test onCreate..");
        stringBuilder.append(recordedFilePath);
        stringBuilder.append("   ");
        stringBuilder.append(file.exists());
        stringBuilder.append("  ");

        ContentResolver cr = contentResolver;
        String[] projection = new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA};
        String selection = MediaStore.Video.Media.DATA + "=? ";
        // The path is bound as a "DATA = ?" argument, so it needs no quoting and must equal the
        // stored path exactly.
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        Cursor cursor = cr.query(MediaStore.Video.Media.getContentUri("external"), projection, selection, selectionArgs, null);

        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("Test onCreate11111..");
        stringBuilder2.append(cursor);
        stringBuilder2.append("  ");
        stringBuilder2.append(cursor.getCount());
        Log.d("SCREENRECORDRING_LOG", stringBuilder2.toString());
        Bitmap bitmap = null;
        // Only the first matching row is used; with no row, bitmap stays null and only the log
        // shows it.
        if (cursor.moveToNext()) {
            int videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            bfo.inSampleSize = 1;
            // This bitmap is only written into the log text; the preview on screen comes from
            // imageLoader below.
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
            Log.d("SCREENRECORDRING_LOG", "Retrieved thumbnail for file:  " + bitmap);
        }
        cursor.close();
        stringBuilder.append(bitmap);
        Log.d("SCREENRECORDRING_LOG", stringBuilder.toString());
        // The alpha runs from 0 to 255, so 99 is about 39% opaque; the layout must give
        // backgroundView a background drawable.
        backgroundView.getBackground().setAlpha(99);
        // For a path such as /sdcard/a.mp4 the request URI is SCHEME + ":/sdcard/a.mp4", loaded
        // with no callback.
        imageLoader.load(VideoThumbnailHandler.SCHEME + ":" + recordedFilePath).into(playView, null);

        playView.setOnClickListener(new TransparentPromptPlayListener(this, file));
        closeView.setOnClickListener(new PromptCloseClickListener(this));
        editView.setOnClickListener(new PromptEditClickListener(this, file));
        deleteView.setOnClickListener(new PromptDeleteClickListener(this, file));
        shareView.setOnClickListener(new PromptShareClickListener(this, file));
    }


    /**
     * Builds one RecordingInfo from the file's name, last-modified time, size text, byte length
     * and FileUtils.getUri path. The date text is the day, the short month name, the year and a
     * 12-hour time with an AM/PM marker, in the default locale.
     */
    public void addVideoToList(File file) {
        String dateCreatedText = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa").format(new Date(file.lastModified()));

        // Integer division truncates: 5,000,000 bytes give 4882 KB and 4 MB, so "4 MB"; 500,000
        // bytes give 488 KB and 0 MB, so "488 KB".
        long kilobytes = file.length() / 1024;
        long megabytes = kilobytes / 1024;

        String sizeText = megabytes > 0 ? String.valueOf(megabytes) + " MB" : String.valueOf(kilobytes) + " KB";

        String path = FileUtils.getUri(file.getPath());


        Log.d("MainActivity_1", "Test addVideoList.." + sizeText + "  " + path);
        // The exact byte count is stored next to the rounded size text.
        recordings.add(new RecordingInfo(file.getName(), file, new Date(file.lastModified()),
                dateCreatedText, sizeText, file.length(), path));
    }

    /**
     * Closes the popup after the delete; the toast tells whether the file is gone.
     */
    public void deleteFile(File file) {
        boolean deleted = file.delete();
        // The scan runs whether or not the delete succeeded; the result only chooses the toast
        // text.
        FileUtils.scanFile(this, file);
        Toast.makeText(this, deleted ? "Deleted successfully!" : "Could not delete the file", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

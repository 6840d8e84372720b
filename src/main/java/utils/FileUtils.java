package utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File, media and screen helpers shared by the lists, the viewers and the services.
 */
public final class FileUtils {

    private static final long GB = 1024L * 1024L * 1024L;

    private FileUtils() {
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Makes the default save folder, "screenRecording" under external storage. */
    public static boolean createDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "screenRecording");
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The folder's entries without hidden ones; none for a folder that could not be read. */
    public static File[] filterFiles(File[] files) {
        List<File> shown = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().startsWith(".")) {
                    shown.add(file);
                }
            }
        }
        return shown.toArray(new File[0]);
    }

    public static boolean isVideoFile(String path) {
        return path.toLowerCase(Locale.ROOT).endsWith(".mp4");
    }

    /** The screenshots' images. */
    public static boolean isImageFile(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }

    /** The file's uri, or null for a missing or empty file (nothing was recorded into it). */
    public static String getUri(String path) {
        File file = new File(path);
        return file.length() > 0 ? Uri.fromFile(file).toString() : null;
    }

    public static boolean checkPath(String path) {
        return new File(path).isFile();
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /** Free space of external storage, in whole GB. */
    public static long getAvailableGb() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() / GB;
    }

    /** Size of external storage, in whole GB. */
    public static long getTotalGb() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes() / GB;
    }

    /** "mm:ss", or "hh:mm:ss" from one hour on; "00:00" when the file has no duration. */
    public static String getDuration(String path) {
        long millis = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                millis = Long.parseLong(duration);
            }
        } catch (RuntimeException e) {
            millis = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Has the media scanner index the file again; a deleted file drops out of the media store. */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Deletes the file, drops it from the media store, has the lists reload and closes the viewer. */
    public static void deleteFile(Context context, File file) {
        file.delete();
        scanFile(context, file);
        notifyFileSaved(context);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void shareFile(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType(isVideoFile(file.getPath()) ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    /** Hands the image to the system's "Set as" screen, where the user sets it as the wallpaper. */
    public static void setAsHomeScreen(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA)
                .setDataAndType(uri, "image/*")
                .putExtra("mimeType", "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(setAs, "Set as wallpaper"));
    }

    /** Tells MainActivity a file changed, so it reloads the list shown. */
    public static void notifyFileSaved(Context context) {
        Intent intent = new Intent("refresh_from_other_activity");
        intent.putExtra("refresh_from_other_activity", true);
        context.sendBroadcast(intent);
    }

    /** Draws the activity under a transparent status bar, the toolbar padded below it and as much taller. */
    public static void styleToolbar(Toolbar toolbar, Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int statusBarHeight = activity.getResources().getDimensionPixelSize(id);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.getLayoutParams().height += statusBarHeight;
        }
    }
}

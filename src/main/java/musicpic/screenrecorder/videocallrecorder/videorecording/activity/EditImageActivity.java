/*
 * Crops one image: onCreate checks that the file behind the URI extra exists and starts the
 * cropper activity for result with default options, and onActivityResult previews the cropped
 * image and offers an overwrite button and a save button, each listener given the cropped URI. A
 * missing file, a null result or a crop error shows a toast and closes the screen. saveEditedImage
 * re-encodes an image as PNG at a given path, scans it into the media store and closes the screen;
 * buildFileName makes a time-stamped name from preferences.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import utils.FileUtils;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import app.ui.listeners.EditImageOverwriteListener;
import app.ui.listeners.EditImageSaveDialogListener;
import app.ui.listeners.EditImageScanListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public class EditImageActivity extends BaseActivity {

    public ImageView previewImage;

    public Uri sourceUri;
    public SharedPreferences prefs;
    public String returnSavePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        sourceUri = Uri.parse(getIntent().getStringExtra("edit_image_uri_for_croping"));
        returnSavePath = getIntent().getStringExtra("edit_image_uri_for_croping_return_savepath");
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        File file = new File(sourceUri.getPath());
        // Only the path part of the URI is checked, so the extra must name a local file.
        if (file.exists()) {
            previewImage = (ImageView) findViewById(R.id.quick_start_cropped_image);
            Uri uri = sourceUri;
            if (uri != null) {
                // Default crop settings; validate() checks them before they are parcelled.
                CropImageOptions cropOptions = new CropImageOptions();
                cropOptions.validate();
                cropOptions.validate();
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                // The cropper activity reads its source URI and options from the bundle under
                // CROP_IMAGE_EXTRA_BUNDLE, so these keys must match the library's own names.
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // 203 is the request code onActivityResult checks before reading the crop result.
                startActivityForResult(intent, 203);
            }
        } else {
            Toast.makeText(EditImageActivity.this, getResources().getString(R.string.image_error_string), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 203) {
            // Leaving the cropper without a result gives null data; the screen closes since there
            // is nothing to save.
            if (data == null) {
                finish();
                return;
            }
            // The library's result object carries the cropped image's URI on success and the
            // exception on failure.
            CropImageView.CropResult cropResult = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            Log.d("EditImageActivity", "Test onActivityResult..." + data + "  " + requestCode + "   " + cropResult);
            if (resultCode == RESULT_OK) {
                Uri cropImageUri = cropResult.getUri();
                // previewImage was found in onCreate only when the source file existed, which is
                // the only case where the cropper was started.
                previewImage.setImageURI(cropImageUri);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String string = getResources().getString(R.string.confirm_dialog);
                builder.setTitle(string);
                String string1 = getResources().getString(R.string.save_dialog_title);
                builder.setMessage(string1);
                builder.setCancelable(false);
                builder.setPositiveButton((getResources().getString(R.string.overwrite_dialog_save_button)), new EditImageOverwriteListener(this, cropImageUri));
                builder.setNegativeButton((getResources().getString(R.string.dialog_save_button)), new EditImageSaveDialogListener(this, cropImageUri));
                // This later call overrides setCancelable(false), so back or a tap outside
                // dismisses the dialog with neither button and the preview screen stays open.
                builder.setCancelable(true);
                builder.show();
                return;
            } else if (resultCode == 204) {
                Exception exception = cropResult.getError();
                // The crop failed: say so and close, as a missing image does.
                Toast.makeText(EditImageActivity.this, getResources().getString(R.string.image_error_string), Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else {
                return;
            }
        }
        return;
    }

    /**
     * Prefix from filename_key (default "PNG") plus "_" and the current time in the pattern stored
     * under screenshot_directory_key. HH is the 24-hour field, so 09:30 and 21:30 give different
     * names. An invalid stored pattern makes SimpleDateFormat throw IllegalArgumentException.
     */
    public String buildFileName() {
        String format = prefs.getString(getString(R.string.screenshot_directory_key), "yyyyMMdd_HHmmss");
        String filePrefix = prefs.getString(getString(R.string.filename_key), "PNG");
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String s = sdf.format(date);
        // Example: prefix PNG with the default pattern gives PNG_ followed by eight date digits,
        // an underscore and six time digits; no extension is added.
        return new StringBuilder().append(filePrefix).append("_").append(s).toString();
    }

    /**
     * Decodes the image at uri, re-encodes it as PNG into the file at savePath, then has the media
     * scanner index it. The toast tells whether the file was written.
     */
    public void saveEditedImage(String savePath, Uri uri) {
        File editedImageFile = new File(savePath);
        Log.d("EditImageActivity", "screenShot overwrittehh.." + new File(returnSavePath).exists() + "  " + editedImageFile);
        InputStream imageStream = null;

        try {
            imageStream = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The whole image is decoded into memory; createBitmap with the full width and height
        // keeps every pixel.
        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(selectedImage, 0, 0, selectedImage.getWidth(), selectedImage.getHeight());
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();


        // Both streams are closed however the write ends.
        try (InputStream in = imageStream; FileOutputStream out = new FileOutputStream(editedImageFile)) {
            // FileOutputStream truncated any file already at savePath, so an overwrite replaces
            // the old bytes entirely.
            out.write(bitmapdata);
            out.flush();
            // sync() pushes the bytes to storage before the media scanner is asked to read the
            // file.
            out.getFD().sync();
            out.close();

            // Scanning is asynchronous; EditImageScanListener gets the callback once the file is
            // indexed.
            MediaScannerConnection.scanFile(this,
                    new String[]{editedImageFile.getAbsolutePath()}, null,
                    new EditImageScanListener(this));
            Toast.makeText(this, "Edited Image saved successfully", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(EditImageActivity.class.getSimpleName(),
                    "Exception writing out screenshot", e);
            Toast.makeText(this, getResources().getString(R.string.fatal_error), Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the write succeeded, so the lists reload either way.
        FileUtils.notifyFileSaved(this);
        finish();

    }
}

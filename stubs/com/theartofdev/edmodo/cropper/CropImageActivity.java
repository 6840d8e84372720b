// Stand-in for CropImageActivity of com.theartofdev.edmodo:android-image-cropper: crops the source image to the rectangle the user sets.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the source URI and options from "CROP_IMAGE_EXTRA_BUNDLE", shows the image with its crop
 * rectangle, and on "Crop" writes the cropped image to a file in the cache folder. Returns RESULT_OK,
 * or 204 on an error, with a CropImage.ActivityResult under "CROP_IMAGE_EXTRA_RESULT"; Back cancels.
 */
public class CropImageActivity extends Activity {
    private static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private Uri sourceUri;
    private CropImageOptions options;
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        sourceUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        if (options == null) {
            options = new CropImageOptions();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        root.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        root.addView(cropButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Decodes the whole image at once on the main thread, with no sampling or EXIF rotation,
        // where the library loads the image asynchronously and applies both.
        try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + sourceUri);
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (IOException | RuntimeException e) {
            finishWith(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    /**
     * Crops and writes synchronously on the calling thread, where the library saves
     * asynchronously; options such as output URI, output size and rotation are not applied.
     */
    public void cropAndFinish() {
        try {
            String extension = options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
            File out = File.createTempFile("cropped", extension, getCacheDir());
            try (FileOutputStream fos = new FileOutputStream(out)) {
                cropImageView.getCroppedImage().compress(options.outputCompressFormat, options.outputCompressQuality, fos);
            }
            finishWith(RESULT_OK, Uri.fromFile(out), null);
        } catch (IOException | RuntimeException e) {
            finishWith(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
        }
    }

    private void finishWith(int resultCode, Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(uri, error));
        setResult(resultCode, data);
        finish();
    }
}

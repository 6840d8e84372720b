// Stand-in for the crop view of com.theartofdev.edmodo:android-image-cropper: a bitmap with a crop rectangle whose corners the user drags.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the bitmap fitted into the view. The crop rectangle, kept in bitmap pixels, starts as the
 * whole image; a touch near one of its corners drags that corner.
 */
public class CropImageView extends View {

    /** The outcome of a crop: the written image's URI, or the error that stopped it. */
    public static class CropResult {
        /**
         * Holds only the URI and error; the library's CropResult also carries the crop points,
         * rectangles, rotation and sample size.
         */
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final float touchRadius;
    private Bitmap bitmap;
    private int dragCorner = -1;

    public CropImageView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 32 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        fitImage();
        invalidate();
    }

    /** The crop rectangle in bitmap pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        cropRect.round(rect);
        return rect;
    }

    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    private float scale() {
        return imageRect.width() / bitmap.getWidth();
    }

    private float cornerX(int corner) {
        return imageRect.left + (corner == 0 || corner == 3 ? cropRect.left : cropRect.right) * scale();
    }

    private float cornerY(int corner) {
        return imageRect.top + (corner < 2 ? cropRect.top : cropRect.bottom) * scale();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        float left = cornerX(0), top = cornerY(0), right = cornerX(2), bottom = cornerY(2);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, top, shadePaint);
        canvas.drawRect(imageRect.left, bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, imageRect.right, bottom, shadePaint);
        canvas.drawRect(left, top, right, bottom, framePaint);
        for (int corner = 0; corner < 4; corner++) {
            canvas.drawCircle(cornerX(corner), cornerY(corner), touchRadius / 4, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || imageRect.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch within touchRadius of a corner starts a drag. The library also lets
                // the user drag an edge or move the whole rectangle, which this stub does not.
                dragCorner = -1;
                float nearest = touchRadius;
                for (int corner = 0; corner < 4; corner++) {
                    float d = (float) Math.hypot(event.getX() - cornerX(corner), event.getY() - cornerY(corner));
                    if (d <= nearest) {
                        nearest = d;
                        dragCorner = corner;
                    }
                }
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    return false;
                }
                float x = Math.max(0, Math.min(bitmap.getWidth(), (event.getX() - imageRect.left) / scale()));
                float y = Math.max(0, Math.min(bitmap.getHeight(), (event.getY() - imageRect.top) / scale()));
                if (dragCorner == 0 || dragCorner == 3) {
                    // A corner is kept at least 1 bitmap pixel from the opposite side. The library
                    // instead enforces larger minimum crop sizes and can lock an aspect ratio;
                    // this stub does neither.
                    cropRect.left = Math.min(x, cropRect.right - 1);
                } else {
                    cropRect.right = Math.max(x, cropRect.left + 1);
                }
                if (dragCorner < 2) {
                    cropRect.top = Math.min(y, cropRect.bottom - 1);
                } else {
                    cropRect.bottom = Math.max(y, cropRect.top + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                return true;
        }
        return false;
    }
}

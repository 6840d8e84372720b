/*
 * Lets Picasso show a frame of a video file as an image: canHandleRequest accepts only URIs whose
 * scheme is SCHEME, and load turns the rest of the URI into a file path and decodes a mini-size
 * thumbnail from it.
 */
package storage;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Picasso request handler for "SCHEME:/path/to/video.mp4": loads a frame of the video at that path
 * as its thumbnail.
 */
public class VideoThumbnailHandler extends RequestHandler {
    public static final String SCHEME = "videothumbnail";

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        // For "videothumbnail:/sdcard/a.mp4" the scheme-specific part is "/sdcard/a.mp4", the
        // plain file path that ThumbnailUtils reads.
        String path = request.uri.getSchemeSpecificPart();
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        // A null bitmap means no frame could be decoded; throwing makes Picasso treat the load as
        // failed.
        if (bitmap == null) {
            throw new IOException("No thumbnail for " + path);
        }
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}

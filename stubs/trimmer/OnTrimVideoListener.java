// Stand-in for the trim listener of the K4LVideoTrimmer library.
package trimmer;

import android.net.Uri;

/**
 * K4LVideoTrimmer reports here: the trimmed file once written (called from the trimming thread),
 * or that the user cancelled.
 */
public interface OnTrimVideoListener {
    void onTrimStarted(Uri uri);

    void onTrimCancelled();
}

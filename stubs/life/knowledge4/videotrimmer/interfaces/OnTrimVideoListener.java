// Stand-in for the trim listener of the K4LVideoTrimmer library.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

/**
 * K4LVideoTrimmer reports here: the trimmed file once written (called from the trimming thread),
 * or that the user cancelled.
 */
public interface OnTrimVideoListener {
    void getResult(Uri uri);

    void cancelAction();
}

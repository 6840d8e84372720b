// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

import app.ads.VideoController;

public final class VideoCallbacksWrapper {
    public VideoCallbacksWrapper(VideoController.VideoLifecycleCallbacks callbacks) {
    }
}

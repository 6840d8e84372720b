// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

public class VideoControllerDelegate {
    public void setVideoLifecycleCallbacks(VideoCallbacksWrapper callbacks) {
    }
}

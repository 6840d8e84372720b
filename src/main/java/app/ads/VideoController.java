/*
 * Links video lifecycle callbacks to a video controller delegate that may arrive later: whichever
 * of setController and setVideoLifecycleCallbacks runs second makes the forwarding happen. Both
 * fields are read and written under one lock object.
 */
package app.ads;

import android.os.RemoteException;

import da.AdHelper;

import yb.VideoCallbacksWrapper;
import yb.VideoControllerDelegate;

public final class VideoController {
    /**
     * Guards controller and callbacks; synchronized is reentrant, so setController can call
     * setVideoLifecycleCallbacks while holding it.
     */
    public final Object lock = new Object();
    public VideoControllerDelegate controller;
    public VideoLifecycleCallbacks callbacks;

    public VideoController() {
    }

    public final VideoControllerDelegate getController() {
        synchronized (this.lock) {
            return this.controller;
        }
    }

    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        AdHelper.checkNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.lock) {
            this.callbacks = callbacks;
            // Without a controller the callbacks are only stored; setController forwards them once
            // one arrives.
            if (this.controller == null) {
                return;
            }

            try {
                if (false) {
                    throw new RemoteException();
                } else {
                    // Each forward wraps the callbacks in a fresh VideoCallbacksWrapper.
                    this.controller.setVideoLifecycleCallbacks(new VideoCallbacksWrapper(callbacks));
                }
            } catch (RemoteException e) {
                AdHelper.logError("Unable to call setVideoLifecycleCallbacks on video controller.", e);
            }
        }
    }

    public final void setController(VideoControllerDelegate controller) {
        synchronized (this.lock) {
            this.controller = controller;
            if (this.callbacks != null) {
                this.setVideoLifecycleCallbacks(this.callbacks);
            }

        }
    }

    /**
     * Every event method is empty, so a subclass overrides only the events it needs.
     */
    public static class VideoLifecycleCallbacks {
        public VideoLifecycleCallbacks() {
        }

        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMuted(boolean muted) {
        }
    }
}

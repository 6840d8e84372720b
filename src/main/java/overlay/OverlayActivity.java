/*
 * Wraps a host Activity as an ad overlay. onCreate checks the overlay info, reports creation and
 * opening on a fresh start, then launches the target intent and finishes the host if launching
 * fails. Pause and resume are forwarded to the listener. Each of onStop, onPause and onDestroy
 * calls notifyClosed once the host is finishing, and its closed flag limits onClosed to one
 * report. The resumed flag is saved across recreation, so a restored instance finishes at once
 * instead of reopening.
 */
package overlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import ads.ActivityDelegate;
import app.core.ServiceLocator;
import wrapper.ObjectWrapper;

/**
 * Hosts an ad overlay inside a host activity and passes lifecycle events to the listener in
 * overlayInfo.lifecycleListener, reporting close to it at most once.
 */
public final class OverlayActivity extends ActivityDelegate {
    public Activity activity;
    public AdOverlayInfoParcel overlayInfo = null;

    /**
     * Set by the first onResume. A second onResume finishes the host, and onSaveInstanceState
     * stores the flag so a recreated host finishes too.
     */
    public boolean resumed = false;
    public boolean closed = false;

    public OverlayActivity(Activity activity, AdOverlayInfoParcel overlayInfo) {
        this.overlayInfo = overlayInfo;
        this.activity = activity;
    }

    @Override
    public void onStop() {
        if (activity.isFinishing()) {
            notifyClosed();
        }
    }

    @Override
    public void onUserLeaveHint() {
        //empty impl
    }

    @Override
    public void attach(ObjectWrapper wrapper) {}

    @Override
    public void onSaveInstanceState(Bundle out) {
        out.putBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", resumed);
    }

    @Override
    public boolean handlesBackPress() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // empty impl
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the flag is false. A bundle saved after a resume
        // makes it true.
        boolean hasResumed =
                savedInstanceState != null
                        && savedInstanceState.getBoolean(
                                "com.google.android.gms.ads.internal.overlay.hasResumed", false);
        if (overlayInfo == null || hasResumed) {
            activity.finish();
            return;
        }
        // Creation and opening are reported only on a fresh start, not when the system recreates
        // the activity from saved state.
        if (savedInstanceState == null) {
            if (overlayInfo.creationListener != null) {
                overlayInfo.creationListener.onOverlayCreated();
            }
            // The extra defaults to true, so opening is reported unless the launching intent
            // explicitly sets it to false.
            if (activity.getIntent() != null
                    && activity.getIntent().getBooleanExtra("shouldCallOnOverlayOpened", true)) {
                if (overlayInfo.lifecycleListener != null) {
                    overlayInfo.lifecycleListener.onOpened();
                }
            }
        }
        ActivityLauncher store = ServiceLocator.instance.store;
        // When launch reports failure, the host is finished right away.
        if (!ActivityLauncher.launch(activity, overlayInfo.launchIntent, overlayInfo.launchOptions)) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        if (activity.isFinishing()) {
            notifyClosed();
        }
    }

    @Override
    public void onPause() {
        if (overlayInfo.lifecycleListener != null) {
            overlayInfo.lifecycleListener.onPause();
        }
        if (activity.isFinishing()) {
            notifyClosed();
        }
    }

    @Override
    public void onResume() {
        if (resumed) {
            activity.finish();
            return;
        }

        resumed = true;

        if (overlayInfo.lifecycleListener != null) {
            overlayInfo.lifecycleListener.onResume();
        }
    }

    @Override
    public void onStart() {}

    @Override
    public void onBackPressed() {}

    @Override
    public void onRestart() {}

    // Notifies the overlay listener only once.
    public final synchronized void notifyClosed() {
        if (!closed) {
            if (overlayInfo.lifecycleListener != null) {
                overlayInfo.lifecycleListener.onClosed();
            }
            closed = true;
        }
    }
}

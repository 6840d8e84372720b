// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package com.google.android.gms.ads.internal.overlay;

import android.content.Intent;

public final class AdOverlayInfoParcel {
    public Intent launchIntent;
    public CreationListener creationListener;
    public LifecycleListener lifecycleListener;
    public Object launchOptions;

    public interface CreationListener {
        void onOverlayCreated();
    }

    public interface LifecycleListener {
        void onOpened();

        void onPause();

        void onResume();

        void onClosed();
    }
}

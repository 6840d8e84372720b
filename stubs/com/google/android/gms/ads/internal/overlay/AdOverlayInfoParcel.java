// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package com.google.android.gms.ads.internal.overlay;

import android.content.Intent;

public final class AdOverlayInfoParcel {
    public Intent a;
    public CreationListener b;
    public LifecycleListener c;
    public Object i;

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

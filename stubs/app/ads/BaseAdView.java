// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

import yb.AdViewDelegate;

/** Base of the ad views. */
public abstract class BaseAdView extends FrameLayout {
    public final AdViewDelegate delegate = new AdViewDelegate();

    public BaseAdView(Context context, int type) {
        super(context);
    }

    public abstract SelectionCallback getAdListener();

    public abstract void setAdSize(AdSize adSize);

    public abstract void setAdUnitId(String adUnitId);
}

/*
 * Ad view that forwards its listener, size and ad unit ID calls to the delegate inherited from
 * BaseAdView.
 */
package app.ads;

import android.content.Context;

import da.AdHelper;

public final class AdView2 extends BaseAdView {
    public AdView2(Context context) {
        super(context, 0);
        AdHelper.checkNotNull(context, "Context cannot be null");
    }

    @Override
    public final SelectionCallback getAdListener() {
        return delegate.adListener;
    }

    @Override
    public final void setAdSize(AdSize adSize) {
        delegate.setAdSize(adSize);
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
        delegate.setAdUnitId(adUnitId);
    }

    public final VideoController getVideoController() {
        // Returns null instead of failing when the delegate has not been set.
        return this.delegate != null ? this.delegate.videoController : null;
    }
}

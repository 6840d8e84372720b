package app.ads;

import android.content.Context;

import da.AdHelper;

import yb.AZ;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context, 0);
        // The null check runs after super, so a null context reaches the superclass first.
        AdHelper.checkNotNull(context, "Context cannot be null");
    }

    @Override
    public final SelectionCallback getAdListener() {
        return delegate.e;
    }

    @Override
    public final void setAdSize(AdSize adSize) {
        delegate.a(adSize);
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
        delegate.a(adUnitId);
    }

    public final VideoController getVideoController() {
        AZ adView = this.delegate;
        // Returns null when there is no delegate.
        return adView != null ? adView.b : null;
    }
}

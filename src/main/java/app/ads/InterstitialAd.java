package app.ads;

import android.content.Context;

import da.AdHelper;

import yb.CZ;
import yb.ZX;

public final class InterstitialAd {
    public final CZ delegate;

    public InterstitialAd(Context context) {
        this.delegate = new CZ(context);
        // The context is checked only after the delegate has already been created with it.
        AdHelper.checkNotNull(context, "Context cannot be null");
    }

    public final void setAdListener(SelectionCallback listener) {
        this.delegate.a(listener);
        // The listener always goes to the delegate; it is also set as ZX when it is one, and null
        // clears that slot.
        if (listener != null && listener instanceof ZX) {
            this.delegate.a((ZX) listener);
        } else if (listener == null) {
            this.delegate.a((ZX) null);
        }
    }

    public final void setAdUnitId(String adUnitId) {
        // Set-once: a second call throws even with the same ID, but a null ID leaves it settable.
        if (this.delegate.f!=null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        } else {
            this.delegate.f = adUnitId;
        }
    }

    public final boolean isLoaded() {
        return this.delegate.b();
    }
}

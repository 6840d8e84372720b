/*
 * Interstitial ad wrapper that keeps all state in an InterstitialAdDelegate it creates at
 * construction; listener, ad unit ID and load status calls all go through that delegate.
 */
package app.ads;

import android.content.Context;

import da.AdHelper;

import yb.AdClickListener;
import yb.InterstitialAdDelegate;

public final class InterstitialAd2 {
    public final InterstitialAdDelegate delegate;

    public InterstitialAd2(Context context) {
        this.delegate = new InterstitialAdDelegate(context);
        AdHelper.checkNotNull(context, "Context cannot be null");
    }

    public final void setAdListener(SelectionCallback listener) {
        this.delegate.setAdListener(listener);
        // The listener always goes to the delegate; it is also set as AdClickListener when it is
        // one, and null clears that slot.
        if (listener != null && listener instanceof AdClickListener) {
            this.delegate.setAdClickListener((AdClickListener) listener);
        } else if (listener == null) {
            this.delegate.setAdClickListener(null);
        }
    }

    public final void setAdUnitId(String adUnitId) {
        // The ID can be set only once: any non-null value already in the delegate makes a second
        // call throw, while setting null leaves it settable again.
        if (this.delegate.adUnitId!=null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        } else {
            this.delegate.adUnitId = adUnitId;
        }
    }

    public final boolean isLoaded() {
        return this.delegate.isLoaded();
    }
}

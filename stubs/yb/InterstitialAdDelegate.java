// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

import android.content.Context;

import app.ads.SelectionCallback;

public final class InterstitialAdDelegate {
    public String adUnitId;

    public InterstitialAdDelegate(Context context) {
    }

    public void setAdListener(SelectionCallback listener) {
    }

    public void setAdClickListener(AdClickListener listener) {
    }

    /** Never loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Takes the request; nothing is ever loaded. */
    public void loadAd(AdRequestData request) {
    }

    public void show() {
    }
}

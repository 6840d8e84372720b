// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package yb;

import android.content.Context;

import app.ads.SelectionCallback;

public final class CZ {
    public String f;

    public CZ(Context context) {
    }

    public void a(SelectionCallback listener) {
    }

    public void a(ZX listener) {
    }

    /** Never loaded. */
    public boolean b() {
        return false;
    }

    /** Takes the request; nothing is ever loaded. */
    public void loadAd(yZ request) {
    }

    public void show() {
    }
}

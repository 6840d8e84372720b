/*
 * Forwards an ad request to a delegate: loadAd wraps the request's data and the stored context in
 * an AdRequestParcel for it.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import da.AdHelper;

import yb.AdLoaderDelegate;
import yb.AdRequestData;
import yb.AdRequestParcel;

public class AdLoader {
    public final Context context;
    public final AdLoaderDelegate loader;

    public AdLoader(Context context, AdLoaderDelegate loader) {
        this.context = context;
        this.loader = loader;
    }

    public void loadAd(AdRequest request) {
        AdRequestData adRequest = request.adRequest;

        try {
            if (false) {
                throw new RemoteException();
            } else {
                this.loader.loadAd(AdRequestParcel.create(this.context, adRequest));
            }
        } catch (RemoteException e) {
            // The exception is only logged, never rethrown, so the caller gets no sign that the
            // load failed.
            AdHelper.logError("Failed to load ad.", e);
        }
    }
}

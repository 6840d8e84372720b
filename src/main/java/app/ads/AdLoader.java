package app.ads;

import android.content.Context;
import android.os.RemoteException;

import da.AdHelper;

import yb.FY;
import yb.jY;
import yb.yZ;

public class AdLoader {
    public final Context context;
    public final FY loader;

    public AdLoader(Context context, FY loader) {
        this.context = context;
        this.loader = loader;
    }

    /**
     * A RemoteException is logged and swallowed, so the caller gets no failure signal.
     */
    public void loadAd(AdRequest request) {
        yZ adRequest = request.adRequest;

        try {
            if (false) {
                throw new RemoteException();
            } else {
                this.loader.b(jY.a(this.context, adRequest));
            }
        } catch (RemoteException e) {
            AdHelper.logError("Failed to load ad.", e);
        }
    }
}

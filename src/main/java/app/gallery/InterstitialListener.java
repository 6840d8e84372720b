/*
 * Relays an interstitial ad's lifecycle to the controller. Only dismissal is forwarded, as
 * onAdDismissed, while every other callback is ignored.
 */
package app.gallery;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.text.StringBuilders;

public class InterstitialListener implements InterstitialAdListener {

    public final RecordingController owner;

    public InterstitialListener(RecordingController owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onInterstitialDismissed(Ad ad) {
        owner.onAdDismissed();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Errors are only logged under the "print" tag with the ad library's message; the
        // controller is not told.
        Log.e("print", StringBuilders.of("onError: ").append(error.getErrorMessage()).toString());
    }

    @Override
    public void onAdLoaded(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}

}

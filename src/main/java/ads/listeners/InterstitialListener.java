/*
 * Interstitial ad listener for StartActivity: load errors are logged, and dismissing a shown
 * interstitial calls back into the activity to reload.
 */
package ads.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.StartActivity;

public class InterstitialListener implements InterstitialAdListener {

    public final StartActivity activity;

    public InterstitialListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only logs the SDK's error message under the tag "print"; nothing is retried from here.
        Log.e("print", "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissal is the point at which the activity is asked to prepare another interstitial.
        StartActivity.reloadInterstitial(activity);
    }
}

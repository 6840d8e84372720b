/*
 * Native ad listener for StartActivity that hands the ad to the activity for rendering once it
 * finishes loading; every other callback is a no-op.
 */
package ads.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.StartActivity;

public class StartAdListener implements NativeAdListener {

    public final StartActivity activity;

    public StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Renders only when the loaded ad is the one the activity currently holds, so a late
        // callback for a replaced or cleared ad is ignored.
        if (StartActivity.getNativeAd(activity) != null && StartActivity.getNativeAd(activity) == ad) {
            StartActivity.renderNativeAd(activity, StartActivity.getNativeAd(activity));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

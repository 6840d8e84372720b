/*
 * Native ad listener for ExitActivity that hands the ad to the activity for rendering once it
 * finishes loading; every other callback is a no-op.
 */
package ads.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.ExitActivity;

public class ExitAdListener implements NativeAdListener {
    public final ExitActivity activity;

    public ExitAdListener(ExitActivity activity) {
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
        if (ExitActivity.getNativeAd(activity) != null && ExitActivity.getNativeAd(activity) == ad) {
            ExitActivity.renderNativeAd(activity, ExitActivity.getNativeAd(activity));
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

/*
 * Listener for a Facebook Audience Network banner AdView. When the ad loads, it clears the given
 * FrameLayout and places the AdView in it; errors, clicks and impressions are ignored.
 */
package ads.listeners;

import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public final class BannerAdListener implements AdListener {

    public final FrameLayout container;
    public final AdView adView;

    public BannerAdListener(FrameLayout container, AdView adView) {
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (container != null) {
            // Clearing first keeps only one banner in the container if the load callback fires
            // again.
            container.removeAllViews();
        }
        container.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

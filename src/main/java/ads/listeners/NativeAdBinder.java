/*
 * Binds a loaded Facebook native ad, held in MyApplication.bannerAd, into a FrameLayout. On load,
 * onAdLoaded first checks that the ad is the one currently held. It then inflates the
 * fb_native_view layout into the container, fills in the title, social context, sponsored label
 * and call-to-action, attaches an AdChoicesView, and registers the layout for interaction. The
 * other callbacks do nothing.
 */
package ads.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.MyApplication;

public final class NativeAdBinder implements NativeAdListener {

    public final FrameLayout container;
    public final Context context;
    /**
     * Starts as an empty placeholder LinearLayout and is replaced by the inflated layout on each
     * matching load.
     */
    public LinearLayout adContainer;

    public NativeAdBinder(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
        adContainer = new LinearLayout(this.context);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the shared instance, such as one replaced before
        // its load finished.
        if (MyApplication.bannerAd == null || MyApplication.bannerAd != ad) {
            return;
        }
        // Unregister last ad
        MyApplication.bannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adContainer = (LinearLayout) inflater.inflate(R.layout.fb_native_view, container, false);
        // The inflate call passes false so the container only supplies layout params; the view is
        // attached here explicitly.
        container.addView(adContainer);

        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, MyApplication.bannerAd, true);
        // Index 0 puts the AdChoices icon first among that container's children.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adContainer.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(MyApplication.bannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(MyApplication.bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(MyApplication.bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(MyApplication.bannerAd.getAdSocialContext());
        sponsoredLabel.setText(MyApplication.bannerAd.getSponsoredTranslation());

        // The title and the call-to-action button are the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and button respond to taps; the icon view is passed separately so the SDK
        // can draw the advertiser icon into it.
        MyApplication.bannerAd.registerViewForInteraction(
                adContainer, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

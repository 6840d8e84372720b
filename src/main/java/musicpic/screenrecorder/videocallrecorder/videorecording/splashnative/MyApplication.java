package musicpic.screenrecorder.videocallrecorder.videorecording.splashnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeBannerAd;
import com.u.securekeys.SecureEnvironment;

import ads.listeners.BannerAdListener;
import ads.listeners.NativeAdBinder;

/**
 * The application: starts the Audience Network and loads the banner slots of the screens.
 */
public class MyApplication extends Application {

    /** The native banner last requested; NativeAdBinder renders only this one. */
    public static NativeBannerAd bannerAd;

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }

    /**
     * Loads a banner into the container once it arrives; type 1 is the 50dp banner, any other a
     * 250dp rectangle.
     */
    public static void loadBanner(Activity activity, int type, FrameLayout container, String key) {
        AdView adView = new AdView(activity, SecureEnvironment.a(key),
                type == 1 ? AdSize.BANNER_HEIGHT_50 : AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new BannerAdListener(container, adView));
        adView.loadAd();
    }

    public static void loadStandardBanner(Activity activity, FrameLayout container, String key) {
        loadBanner(activity, 1, container, key);
    }

    public static void loadNativeBanner(Context context, FrameLayout container) {
        bannerAd = new NativeBannerAd(context, SecureEnvironment.a("fb_native_banner1"));
        bannerAd.setAdListener(new NativeAdBinder(context, container));
        bannerAd.loadAd();
    }
}

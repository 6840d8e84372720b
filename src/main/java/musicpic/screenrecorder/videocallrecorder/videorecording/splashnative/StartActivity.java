package musicpic.screenrecorder.videocallrecorder.videorecording.splashnative;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.u.securekeys.SecureEnvironment;

import ads.listeners.InterstitialListener;
import ads.listeners.StartAdListener;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;
import prefs.AppPreferences;

/**
 * The launcher: a native ad, the start button (on to MainActivity, with the interstitial over it
 * when one is loaded) and the policy link. Leaving it opens ExitActivity.
 */
public class StartActivity extends AppCompatActivity {

    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Each launch is counted; MainActivity reads the count for its device-maker prompt.
        SharedPreferences prefs = AppPreferences.getInstance(this).sharedPreferences;
        prefs.edit().putInt("application_launch_time", prefs.getInt("application_launch_time", 0) + 1).apply();

        nativeAd = new NativeAd(this, SecureEnvironment.a("fb_native1"));
        nativeAd.setAdListener(new StartAdListener(this));
        nativeAd.loadAd();

        interstitialAd = new InterstitialAd(this, SecureEnvironment.a("fb_int1"));
        interstitialAd.setAdListener(new InterstitialListener(this));
        interstitialAd.loadAd();

        findViewById(R.id.start_button).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        });
        findViewById(R.id.policy_link).setOnClickListener(v ->
                startActivity(new Intent(this, PolicyActivity.class)));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
    }

    public static NativeAd getNativeAd(StartActivity activity) {
        return activity.nativeAd;
    }

    public static void renderNativeAd(StartActivity activity, NativeAd ad) {
        showNativeAd(activity.findViewById(R.id.native_ad_container), ad);
    }

    /** Puts the Audience Network's own view of the loaded ad into the slot. */
    static void showNativeAd(FrameLayout container, NativeAd ad) {
        container.removeAllViews();
        container.addView(NativeAdView.render(container.getContext(), ad));
    }

    public static void reloadInterstitial(StartActivity activity) {
        activity.interstitialAd.loadAd();
    }
}

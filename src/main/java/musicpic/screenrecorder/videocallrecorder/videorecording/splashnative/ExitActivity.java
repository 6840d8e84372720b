package musicpic.screenrecorder.videocallrecorder.videorecording.splashnative;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.u.securekeys.SecureEnvironment;

import ads.listeners.ExitAdListener;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;

/**
 * Asked when leaving the start screen: a native ad and the exit button, which closes the app;
 * back returns to the start screen.
 */
public class ExitActivity extends AppCompatActivity {

    public NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        nativeAd = new NativeAd(this, SecureEnvironment.a("fb_native1"));
        nativeAd.setAdListener(new ExitAdListener(this));
        nativeAd.loadAd();

        findViewById(R.id.exit_button).setOnClickListener(v -> finishAffinity());
    }

    public static NativeAd getNativeAd(ExitActivity activity) {
        return activity.nativeAd;
    }

    public static void renderNativeAd(ExitActivity activity, NativeAd ad) {
        StartActivity.showNativeAd(activity.findViewById(R.id.exit_native_ad_container), ad);
    }
}

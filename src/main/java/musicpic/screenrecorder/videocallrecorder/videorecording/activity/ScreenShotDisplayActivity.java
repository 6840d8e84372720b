/*
 * Displays the screenshot file whose path arrives in the RECORDFILES extra and fades it in,
 * attaching listeners to a fade-in and a fade-out animation; it extends the plain platform
 * Activity rather than the app's base class.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import app.ui.listeners.ScreenShotAnimationListener;
import app.ui.listeners.ScreenShotFloatingAnimationListener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.File;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public class ScreenShotDisplayActivity extends Activity {

    public Context context;
    public ContentResolver contentResolver;

    public ImageView screenShotView;

    public Animation fadeInAnimation;

    public Animation fadeOutAnimation;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screenshot_video_display);
        Log.d("SCREENRECORDRING_LOG", "Test onCreate..");

        // context is this activity itself; the content resolver is fetched once from it.
        if (context == null) {
            context = this;
        }
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_screen_record_floating_window_button);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_screen_record_floating_window_button);
        screenShotView = (ImageView) findViewById(R.id.screenShot);
        if (contentResolver == null && context != null) {
            contentResolver = context.getContentResolver();
        }

        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be present: new File(null) throws NullPointerException.
            String imagePath = intent.getStringExtra("RECORDFILES");
            Log.d("MyReceiver", "RecordingServiceMyreceiver000..." + imagePath);
            File imageFile = new File(imagePath);

            Log.d("MyReceiver", "RecordingServiceMyreceiver111..." + imageFile);
            // A missing file leaves the view empty and the fade-in never starts, though both
            // listeners are still attached.
            if (imageFile.exists()) {
                // Decodes at full size with default options.
                screenShotView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath(), new BitmapFactory.Options()));
                screenShotView.startAnimation(fadeInAnimation);
            }
            fadeInAnimation.setAnimationListener(new ScreenShotAnimationListener(this));
            // fadeOutAnimation is never started in this file; only its listener is set here.
            fadeOutAnimation.setAnimationListener(new ScreenShotFloatingAnimationListener(this));
        }
    }
}

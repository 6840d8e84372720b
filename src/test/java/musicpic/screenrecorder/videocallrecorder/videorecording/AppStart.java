/*
 * Launches the app as the launcher would and captures its first two screens. The activity named by
 * the launch intent is built and set up, its visible texts are printed and its decor view is drawn
 * to a PNG. The activity the start button starts then goes through the same steps. Native graphics
 * mode makes drawing produce real pixels, and the fixed 360x640 dp qualifiers keep the image size
 * the same on each run.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start command (not a test: Surefire skips it unless asked for by name). Starts the app the way
 * the launcher does, prints the texts of the start screen and of the main screen the start button
 * leads to, and draws both into target/start-screen.png and target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launcher intent names the start activity, so its class is read from the
        // intent rather than written in.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = open(launch);
        show("Start screen", start, "target/start-screen.png");

        start.findViewById(R.id.start_button).performClick();
        Activity main = open(shadowOf(start).getNextStartedActivity());
        show("Main screen", main, "target/main-screen.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the activity class by the component's name; asSubclass throws ClassCastException
        // if it is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed in, so the activity sees the extras its starter gave it.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void show(String title, Activity activity, String png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(decor);
        // Sized from the decor view as setup laid it out; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(png);
        // The path is relative to the working directory; mkdirs creates target/ when it is absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skips a view and its whole subtree when it or a parent is not shown or it has no area on
        // screen, so hidden or clipped texts are not printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, and buttons are tagged so they stand out in the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "   [button] " : "   ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so texts print in layout child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

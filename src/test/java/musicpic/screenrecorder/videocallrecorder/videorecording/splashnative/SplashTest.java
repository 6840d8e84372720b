package musicpic.screenrecorder.videocallrecorder.videorecording.splashnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // J18: back on the start screen asks first (ExitActivity); its exit button closes the app.
    @Test
    public void leavingTheStartScreenOpensExitAndExitCloses() {
        StartActivity start = start();
        start.onBackPressed();
        assertFalse(start.isFinishing());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next(start, ExitActivity.class)).setup().get();
        exit.findViewById(R.id.exit_button).performClick();
        assertTrue(exit.isFinishing());
    }

    // J18: the policy link opens the page in the WebView; web links stay in it, other links go out;
    // the close button finishes it.
    @Test
    public void policyLinkShowsThePageAndCloseFinishesIt() {
        StartActivity start = start();
        start.findViewById(R.id.policy_link).performClick();
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, next(start, PolicyActivity.class)).setup().get();
        WebView web = policy.findViewById(R.id.policy_web_view);
        assertEquals(policy.getString(R.string.policy_url), shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.example.com/terms"));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:support@example.com"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(policy).getNextStartedActivity().getAction());
        // a link that no installed app opens leaves the page as it is
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=example"));
        assertFalse(policy.isFinishing());

        policy.findViewById(R.id.policy_close).performClick();
        assertTrue(policy.isFinishing());
    }

    // J19: the start screen's native ad and interstitial and the main screen's banner go through the
    // Audience Network; under the host it answers onError, the slots stay empty, the screens work on.
    @Test
    public void adSlotsStayEmptyWhenTheNetworkFailsAndTheScreensCarryOn() {
        ShadowLog.clear();
        StartActivity start = start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(ShadowLog.getLogsForTag("print").stream().anyMatch(l -> l.msg.startsWith("onError: ")));
        assertEquals(0, ((FrameLayout) start.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.adLayout_banner)).getChildCount());
        assertFalse(main.isFinishing());
    }
}

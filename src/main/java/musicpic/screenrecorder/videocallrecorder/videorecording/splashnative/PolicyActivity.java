package musicpic.screenrecorder.videocallrecorder.videorecording.splashnative;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import ads.listeners.PolicyCloseListener;
import ads.listeners.PolicyWebClient;
import musicpic.screenrecorder.videocallrecorder.videorecording.R;

/**
 * Shows the privacy policy page in a WebView; the close button finishes it.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        WebView webView = findViewById(R.id.policy_web_view);
        webView.setWebViewClient(new PolicyWebClient(this));
        webView.loadUrl(getString(R.string.policy_url));
        findViewById(R.id.policy_close).setOnClickListener(new PolicyCloseListener(this));
    }
}

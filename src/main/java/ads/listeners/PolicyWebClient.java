package ads.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import musicpic.screenrecorder.videocallrecorder.videorecording.splashnative.PolicyActivity;

public class PolicyWebClient extends WebViewClient {

    public final PolicyActivity activity;

    public PolicyWebClient(PolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
        // http and https pages stay in the WebView (false lets it load them); any other scheme is
        // handed to an external app via ACTION_VIEW, and dropped when no app takes it.
        if (uri.startsWith("http:") || uri.startsWith("https:")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException ignored) {
            // No app takes this scheme: the link stays unopened and the page stays as it is.
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }
}

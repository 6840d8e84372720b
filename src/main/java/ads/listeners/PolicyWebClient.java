package ads.listeners;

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
        // handed to an external app via ACTION_VIEW.
        if (uri.startsWith("http:") || uri.startsWith("https:")) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }
}

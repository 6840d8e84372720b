// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package app.ads;

/** Ad listener base; every event is ignored unless a subclass overrides it. */
public abstract class SelectionCallback {
    public void onLoaded() {
    }

    public void onFailed(int errorCode) {
    }

    public void onDismissed() {
    }

    public void onShown() {
    }

    public void onSelected(int position) {
    }

    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    public void onStop() {
    }

    public void onActionDone() {
    }
}

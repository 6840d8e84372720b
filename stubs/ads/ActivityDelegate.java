// Stand-in for a minified internal of the Google ads SDK (not served); no ad ever loads from it.
package ads;

import android.content.Intent;
import android.os.Bundle;

import wrapper.ObjectWrapper;

public abstract class ActivityDelegate {
    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onUserLeaveHint();

    public abstract void onBackPressed();

    public abstract boolean handlesBackPress();

    public abstract void onSaveInstanceState(Bundle out);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void attach(ObjectWrapper wrapper);
}

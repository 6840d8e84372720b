/*
 * Common base for the app's AppCompat screens: enables vector drawables from resources
 * process-wide, shows short toasts, and tracks one loading dialog opened by showLoadingDialog and
 * closed by hideLoadingDialog.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AppCompatDelegate;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;

public abstract class BaseActivity extends AppCompatActivity {

    public Dialog loadingDialog = null;

    static {
        // Runs once at class load, before any subclass is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown through the application context; if getResources() returns null, nothing is shown.
     */
    public void showToastResId(int resId) {
        Resources resources = getResources();
        if (resources != null)
            Toast.makeText(getApplicationContext(), resources.getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A dialog already tracked is dismissed first, so repeated calls leave one on screen; the new
     * one ignores back, so only hideLoadingDialog closes it. Errors are logged and swallowed.
     */
    public void showLoadingDialog() {
        try {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadingDialog = new Dialog(BaseActivity.this, R.style.style_7f130187);
            loadingDialog.setContentView(R.layout.progress_dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoadingDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Dialog button handler that opens the system screen for this app's overlay permission, targeting
 * it with a "package:" Uri built from the package name. It then dismisses the dialog; the settings
 * result returns to the main activity under request code 1002.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class OverlayPermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainStartRecordingRunnable parent;

    public OverlayPermissionDialogListener(MainStartRecordingRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        StringBuilder stringBuilder = new StringBuilder();

        String pkg = parent.activity.getPackageName();
        stringBuilder.append("package:");
        stringBuilder.append(pkg);

        parent.activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(stringBuilder.toString())), 1002);
        dialog.dismiss();
    }
}

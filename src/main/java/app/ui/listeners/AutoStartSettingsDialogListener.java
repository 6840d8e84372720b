/*
 * Dialog button handler that tries to open a device maker's own auto-start or background-start
 * settings screen, picking the target activity from the manufacturer string given at construction.
 * If no installed activity can answer the built intent, or any step throws, it falls back to the
 * main activity's permission check and start path, so each click leads somewhere. A settings
 * screen that does open reports back to the activity under request code 1990.
 */
package app.ui.listeners;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;

public class AutoStartSettingsDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String manufacturer;

    public AutoStartSettingsDialogListener(MainActivity activity, String manufacturer) {
        this.activity = activity;
        this.manufacturer = manufacturer;
    }

    public void onClick(DialogInterface dialog, int id) {
        try {
            // The intent starts with no component; for a manufacturer that matches no case it
            // stays empty, and the lookup below decides what follows.
            Intent intent = new Intent();

            // The switch is case-sensitive, so the manufacturer must match a label exactly,
            // capitals included. A null manufacturer throws and is caught below, where the
            // permission check and start run instead, as when the screen is refused.
            switch (manufacturer) {
                case "xiaomi":
                    intent.setComponent(new ComponentName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    ));
                    break;
                case "oppo":
                    intent.setComponent(new ComponentName(
                            "com.coloros.safecenter",
                            "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity"
                    ));
                    break;
                case "vivo":
                    intent.setComponent(new ComponentName(
                            "com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    ));
                    break;
                case "Letv":
                    intent.setComponent(new ComponentName(
                            "com.letv.android.letvsafe",
                            "com.letv.android.letvsafe.AutobootManageActivity"
                    ));
                    break;
                case "Honor":
                    intent.setComponent(new ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    ));
                    break;
            }

            // MATCH_DEFAULT_ONLY limits the query to activities accepting the default category,
            // which is how startActivity resolves an implicit intent.
            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(
                    intent, PackageManager.MATCH_DEFAULT_ONLY
            );
            // startActivityForResult runs only when at least one handler exists; an empty list
            // goes straight to the fallback.
            if (list.size() > 0) {
                activity.startActivityForResult(intent, 1990);
            } else {
                activity.checkPermissionsAndStart();
            }
        } catch (Exception e) {
            // Any exception from the lookup or the launch is logged and then handled like an empty
            // result.
            Log.e("exc", String.valueOf(e));
            activity.checkPermissionsAndStart();
        }
    }
}

/*
 * Drives the Settings page, page 0 of MainActivity's pager, through its rows, checkbox and
 * switches, and reads the results from the shared preferences the page writes. Each test instance
 * builds and sets up one activity as its fields initialise. The page, the preferences and the
 * controller all come from that activity, so a pause and resume within a test acts on the same
 * page.
 */
package app.recording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import musicpic.screenrecorder.videocallrecorder.videorecording.R;
import musicpic.screenrecorder.videocallrecorder.videorecording.activity.MainActivity;
import prefs.AppPreferences;

// J12: the Settings page.
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final SettingFragment page = (SettingFragment) activity.pagerAdapter.getItem(0);
    private final AppPreferences prefs = AppPreferences.getInstance(activity);

    // Each row opens its own dialog; the pick is stored 1-based, shown on the row, and is the recorder's value at that position.
    @Test
    public void eachRowOpensItsOwnDialogAndStoresTheChoice() {
        // These arrays are parallel: index i ties a row to its value label, dialog title,
        // preference key, value array and the list index picked.
        View[] rows = {page.bitrateLayout, page.countdownLayout, page.fpsLayout, page.resolutionLayout};
        TextView[] shown = {page.bitrateText, page.countdownText, page.fpsText, page.resolutionText};
        int[] titles = {R.string.bitrate_title, R.string.countdown_title, R.string.fps_title, R.string.resolution_title};
        String[] keys = {"recording_bitrate_position_key_pref", "count_down_timing_position_key_pref",
                "frame_per_second_position_key_pref", "recording_resolution_position_key_pref"};
        int[] recorderArrays = {R.array.bitrate_array, R.array.count_down_timing_array, R.array.frame_per_second_array, R.array.recording_resolution_array};
        int[] picks = {0, 2, 2, 1};
        for (int i = 0; i < 4; i++) {
            rows[i].performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog title is the string with one leading space.
            assertEquals(" " + activity.getString(titles[i]), shadowOf(dialog).getTitle().toString());
            ((ListView) dialog.findViewById(R.id.list)).performItemClick(null, picks[i], 0);
            shadowOf(Looper.getMainLooper()).idle();
            // Stored positions are 1-based: picking index 2 writes 3.
            assertEquals(keys[i], picks[i] + 1, prefs.sharedPreferences.getInt(keys[i], -1));
            String value = activity.getResources().getStringArray(recorderArrays[i])[picks[i]];
            // Only the countdown row, index 1, adds an "s" after its value.
            assertEquals(i == 1 ? value + "s" : value, shown[i].getText().toString());
        }
    }

    @Test
    public void checkboxAndSwitchAreStoredAndWhatsAppNeedsNotificationAccess() {
        boolean floating = page.floatingControlCheckBox.isChecked();
        page.floatingControlCheckBox.performClick();
        // The default passed is the old state, so the check fails unless the click wrote the
        // flipped value.
        assertEquals(!floating, prefs.getBoolean("floating_control_key_pref", floating));
        page.screenOffSwitch.performClick();
        assertTrue(prefs.getBoolean("recording_screen_off_key_pref", false));

        String whatsApp = "whatsapp_call_recording_key_pref";
        prefs.putBoolean(whatsApp, true);
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(activity, "x.Listener").flattenToString());
        // A pause and resume makes the page check notification-listener access again; with a
        // listener of this package enabled, the flag under key whatsApp stays on.
        controller.pause().resume();
        assertTrue(prefs.getBoolean(whatsApp, false));

        // With the setting cleared, the next resume turns both the stored flag and the switch off,
        // even though the switch was just set on.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners", "");
        page.whatsappSwitch.setChecked(true);
        controller.pause().resume();
        assertFalse(prefs.getBoolean(whatsApp, true));
        assertFalse(page.whatsappSwitch.isChecked());
    }
}

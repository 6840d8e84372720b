/*
 * Pauses and resumes a running screen recording around phone calls. onReceive reads the
 * broadcast's "state" extra and maps it to a TelephonyManager call state. For ringing or off-hook
 * it sends RecorderService_Default a pause action, and for idle a resume action. Nothing is sent
 * while the "recording_screen_off_key_pref" preference is true or while the RecorderService
 * instance reports serviceRunning false. The context, preferences and recorder fields are
 * refreshed from each broadcast.
 */
package app.telephony;

import app.recorder.RecorderService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import prefs.AppPreferences;
import musicpic.screenrecorder.videocallrecorder.videorecording.service.RecorderService_Default;

public abstract class PhoneCallReceiver extends BroadcastReceiver {
    /**
     * These fields are overwritten on every onReceive, so they hold values from the most recent
     * broadcast only.
     */
    public AppPreferences prefs;
    public Context context;
    public RecorderService recorder;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // A null context skips everything, and the field above has already been set to that null.
        if (context != null) {
            this.prefs = AppPreferences.getInstance(this.context);
            final String actionString = intent.getAction();
            // Broadcasts without an action are ignored; from here on getExtras() is dereferenced,
            // so the intent needs extras.
            if (actionString != null) {
                recorder = RecorderService.getInstance(this.context);
                System.out.println("PhoneCallReceiver.onReceive.." + actionString + "  " + intent.getStringExtra("state") + " " + intent.getExtras().toString() + "  " + recorder.serviceRunning);
                final String state = intent.getExtras().getString("state");
                // The number only feeds the log lines; no branch below depends on it.
                String incomingNumber = intent.getExtras().getString("incoming_number");
                Log.d("PhoneCallReceiver", "Hello onReceive action = " + actionString + "  " + TextUtils.isEmpty(incomingNumber));
                Log.d("PhonecallReceiver", "Hello PhonecallReceiver.onReceive" + intent.getStringExtra("state") + " " + intent.getExtras().toString());
                // from Android 9 on the incoming number is not taken from the broadcast
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    incomingNumber = "Private Number";
                }

                // -1 marks an unrecognised state: a missing or unknown "state" extra leaves it at
                // -1, and the switch is skipped.
                int callState = -1;

                // The constant is the receiver of equals, so a null state gives false instead of
                // throwing.
                if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    callState = TelephonyManager.CALL_STATE_IDLE;

                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;

                } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    callState = TelephonyManager.CALL_STATE_RINGING;
                }

                if (callState != -1) {
                    Log.d("PhoneCallStart", "Hello onCallStateChanged incomingNumber = " + incomingNumber);
                    Log.d("PhoneCallStart", "Hello onCallStateChanged state = " + callState);
                    Log.d("PhonecallStar", "Test onCallRinging1111" + callState  + "  " + prefs.getBoolean("recording_screen_off_key_pref", false)+"  "+recorder.serviceRunning);
                    // Trace of an answered incoming call: RINGING sends pause, OFFHOOK sends pause
                    // again, and IDLE sends resume. A call rejected while ringing goes RINGING
                    // then IDLE, so the recording pauses and then resumes.
                    switch (callState) {
                        case TelephonyManager.CALL_STATE_RINGING:
                            // With the preference unset, the default false lets the pause go
                            // ahead; each case re-reads the preference and serviceRunning at the
                            // moment it runs.
                            if (!this.prefs.getBoolean("recording_screen_off_key_pref", false)) {
                                if (recorder.serviceRunning) {

                                    Intent serviceIntent = new Intent(context, RecorderService_Default.class);
                                    serviceIntent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.pauserecording");

                                    // Same version split as OverlayMenu.startService: a foreground
                                    // start from Android 8.0 on, a plain start before.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        context.startForegroundService(serviceIntent);
                                    } else {
                                        context.startService(serviceIntent);
                                    }
                                }
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:

                            if (!this.prefs.getBoolean("recording_screen_off_key_pref", false)) {
                                if (recorder.serviceRunning) {

                                    Intent serviceIntent = new Intent(context, RecorderService_Default.class);
                                    serviceIntent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.resumerecording");

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        context.startForegroundService(serviceIntent);
                                    } else {
                                        context.startService(serviceIntent);
                                    }

                                }
                            }
                            break;

                        // Off-hook repeats the ringing branch and sends pause again even if the
                        // ring already paused the recording; for a call with no ringing step, this
                        // is the first pause.
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            if (!this.prefs.getBoolean("recording_screen_off_key_pref", false)) {
                                if (recorder.serviceRunning) {

                                    Intent serviceIntent = new Intent(context, RecorderService_Default.class);
                                    serviceIntent.setAction("com.example.q4ulabs.screenrecordertest.utils.services.action.pauserecording");

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        context.startForegroundService(serviceIntent);
                                    } else {
                                        context.startService(serviceIntent);
                                    }
                                }
                            }
                            break;


                    }
                }
            }
        }
    }
}

/*
 * Adds nothing to PhoneCallReceiver and inherits all of its behavior unchanged.
 */
package musicpic.screenrecorder.videocallrecorder.videorecording.receiver;

import app.telephony.PhoneCallReceiver;

public class OutgoingReceiver extends PhoneCallReceiver {
}

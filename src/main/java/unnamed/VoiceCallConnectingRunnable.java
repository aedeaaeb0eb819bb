/*
 * Shows the activity's connectingText on the voice call screen for the CONNECTING state, posted by
 * VoiceCallStateListener.
 */
package unnamed;

import com.welmenix.triphare.VoiceCallActivity;

class VoiceCallConnectingRunnable implements Runnable {

    final VoiceCallStateListener listener;

    VoiceCallConnectingRunnable(VoiceCallStateListener callStat) {
        listener = callStat;
    }

    @Override
    public void run() {
        VoiceCallActivity.getCallStateTextView(listener.activity).setText(listener.activity.connectingText);
    }

}

/*
 * Shows the have-connected text on the voice call screen; VoiceCallStateListener runs it on the UI
 * thread for the CONNECTED state.
 */
package unnamed;

import com.welmenix.triphare.R;
import com.welmenix.triphare.VoiceCallActivity;

class VoiceCallConnectedRunnable implements Runnable {

    final VoiceCallStateListener listener;

    VoiceCallConnectedRunnable(VoiceCallStateListener callStat) {
        listener = callStat;
    }

    @Override
    public void run() {
        String st = listener.activity.getResources().getString(R.string.have_connected_with);
        VoiceCallActivity.getCallStateTextView(listener.activity).setText(st);
    }

}

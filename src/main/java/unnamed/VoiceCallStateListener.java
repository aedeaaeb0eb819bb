/*
 * Turns call-state changes for a voice call into UI work on VoiceCallActivity. Each handled state
 * is posted through runOnUiThread, so views are changed only on the UI thread. DISCONNNECTED hands
 * the CallError to a CallErrorUpdater. States other than the four handled ones are ignored.
 */
package unnamed;

import com.easemob.chat.EMCallStateChangeListener;
import com.welmenix.triphare.VoiceCallActivity;

public class VoiceCallStateListener implements EMCallStateChangeListener {

    final VoiceCallActivity activity;

    public VoiceCallStateListener(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(CallState callState, CallError error) {
        switch (callState) {
            case CONNECTING: 
                activity.runOnUiThread(new VoiceCallConnectingRunnable(this));
                break;
            case CONNECTED: 
                activity.runOnUiThread(new VoiceCallConnectedRunnable(this));
                break;
            case ACCEPTED: 
                activity.runOnUiThread(new VoiceCallAcceptedRunnable(this));
                break;
            case DISCONNNECTED: 
                activity.runOnUiThread(new CallErrorUpdater(this, error));
                break;
            default: 
                break;
        }     
    }

}

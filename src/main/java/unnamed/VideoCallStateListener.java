/*
 * Turns call-state changes for a video call into UI work on VideoCallActivity. Each handled state
 * is posted through runOnUiThread, so views are changed only on the UI thread. CONNECTING,
 * CONNECTED and ACCEPTED update the call screen, and DISCONNNECTED passes the CallError on to
 * VideoCallDisconnectedRunnable. Other states are ignored.
 */
package unnamed;

import com.easemob.chat.EMCallStateChangeListener;
import com.welmenix.triphare.VideoCallActivity;

public class VideoCallStateListener implements EMCallStateChangeListener {

    final VideoCallActivity activity;

    public VideoCallStateListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(CallState callState, CallError error) {
        switch (callState) {
            case CONNECTING: 
                activity.runOnUiThread(new VideoCallConnectingRunnable(this));
                break;
            case CONNECTED: 
                activity.runOnUiThread(new VideoCallHaveConnectedRunnable(this));
                break;
            case ACCEPTED: 
                activity.runOnUiThread(new VideoCallAcceptedRunnable(this));
                break;
            case DISCONNNECTED: 
                activity.runOnUiThread(new VideoCallDisconnectedRunnable(this, error));
                break;
            default: 
                break;
        }

    }

}

/*
 * Switches VoiceCallActivity to the in-call view once a voice call is accepted;
 * VoiceCallStateListener runs it on the UI thread for the ACCEPTED state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.welmenix.triphare.CallActivity;
import com.welmenix.triphare.R;
import com.welmenix.triphare.VoiceCallActivity;

class VoiceCallAcceptedRunnable implements Runnable {

    final VoiceCallStateListener listener;

    VoiceCallAcceptedRunnable(VoiceCallStateListener callStat) {
        listener = callStat;
    }

    @Override
    public void run() {
        // The sound stream whose id VoiceCallPlaySoundTask saved is stopped before the screen
        // switches to the in-call view.
        try {
            if (listener.activity.soundPool != null) {
                listener.activity.soundPool.stop(VoiceCallActivity.getStreamId(listener.activity));
            }
        } catch (Exception ex) {
        }
        // Unlike the video screen, the speaker is turned off only when hands-free is not selected,
        // so an earlier hands-free choice is kept.
        if (!VoiceCallActivity.isHandsfreeState(listener.activity)) {
            listener.activity.closeSpeakerOn();
        }
        ((TextView) listener.activity.findViewById(R.id.tv_is_p2p)).setText(EMChatManager.getInstance().isDirectCall() ? R.string.direct_call
            : R.string.relay_call);
        VoiceCallActivity.getChronometer(listener.activity).setVisibility(View.VISIBLE);
        // Resetting the base to now makes the displayed duration count from acceptance.
        VoiceCallActivity.getChronometer(listener.activity).setBase(SystemClock.elapsedRealtime());
        VoiceCallActivity.getChronometer(listener.activity).start();
        // Despite its name, this local holds the in-call label text, not a duration.
        String callDruationText = listener.activity.getResources().getString(R.string.In_the_call);
        VoiceCallActivity.getCallStateTextView(listener.activity).setText(callDruationText);
        // callingState becomes NORMAL only after the screen has switched to the in-call view.
        listener.activity.callingState = CallActivity.CallingState.NORMAL;
    }

}

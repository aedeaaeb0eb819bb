/*
 * Switches VideoCallActivity to the in-call view once a video call is accepted;
 * VideoCallStateListener runs it on the UI thread for the ACCEPTED state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.welmenix.triphare.CallActivity;
import com.welmenix.triphare.R;
import com.welmenix.triphare.VideoCallActivity;

class VideoCallAcceptedRunnable implements Runnable {

    final VideoCallStateListener listener;

    VideoCallAcceptedRunnable(VideoCallStateListener stat) {
        listener = stat;
    }

    @Override
    public void run() {
        // The sound stream whose id VideoCallPlaySoundTask saved is stopped before the screen
        // switches to the in-call view.
        try {
            if (listener.activity.soundPool != null) {
                listener.activity.soundPool.stop(VideoCallActivity.getStreamId(listener.activity));
            }
        } catch (Exception ex) {
        }
        // Video calls always turn the speaker on, and the hands-free icon and flag are set to
        // match, so the toggle starts in the on state.
        listener.activity.openSpeakerOn();
        ((TextView) listener.activity.findViewById(R.id.tv_is_p2p)).setText(EMChatManager.getInstance().isDirectCall() ? R.string.direct_call
            : R.string.relay_call);
        VideoCallActivity.getHandsFreeImage(listener.activity).setImageResource(R.drawable.icon_speaker_on);
        VideoCallActivity.setHandsfreeState(listener.activity, true);
        VideoCallActivity.getChronometer(listener.activity).setVisibility(View.VISIBLE);
        // Resetting the base to now makes the displayed duration count from acceptance, not from
        // when the screen opened.
        VideoCallActivity.getChronometer(listener.activity).setBase(SystemClock.elapsedRealtime());
        VideoCallActivity.getChronometer(listener.activity).start();
        
        VideoCallActivity.getIncomingCallLayout(listener.activity).setVisibility(View.INVISIBLE);
        VideoCallActivity.getCallStateTextView(listener.activity).setText(R.string.In_the_call);
        // callingState becomes NORMAL before onCallAccepted. VideoCallDisconnectedRunnable later
        // reads this value to choose between the cancelled and hang-up texts.
        listener.activity.callingState = CallActivity.CallingState.NORMAL;
        listener.activity.onCallAccepted();
    }

}

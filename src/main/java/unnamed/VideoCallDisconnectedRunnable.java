/*
 * Runs on the UI thread when a video call disconnects. It chooses the end-of-call text and the
 * final callingState, then schedules VideoCallFinishRunnable to save the record and close the
 * screen. The listed CallError values are checked first. When none matches, the outcome depends,
 * in order, on whether the call was answered, whether it was incoming, and the callingState left
 * by earlier steps.
 */
package unnamed;

import com.easemob.chat.EMCallStateChangeListener;
import com.welmenix.triphare.CallActivity;
import com.welmenix.triphare.R;
import com.welmenix.triphare.VideoCallActivity;

class VideoCallDisconnectedRunnable implements Runnable {

    final VideoCallStateListener listener;
    final EMCallStateChangeListener.CallError error;

    VideoCallDisconnectedRunnable(VideoCallStateListener callStat, EMCallStateChangeListener.CallError err) {
        listener = callStat;
        error = err;
    }

    private void scheduleFinish() {
        // The 200 ms delay keeps the chosen text on screen for a moment before the record is saved
        // and the activity finishes.
        VideoCallActivity.getHandler(listener.activity).postDelayed(new VideoCallFinishRunnable(this), 200);
    }

    @Override
    public void run() {
        VideoCallActivity.getChronometer(listener.activity).stop();
        // The chronometer is stopped and its text captured first, so the duration saved later ends
        // at the moment of disconnection.
        listener.activity.callDruationText = VideoCallActivity.getChronometer(listener.activity).getText().toString();
        String st1 = listener.activity.getResources().getString(R.string.The_other_party_refused_to_accept);
        String st2 = listener.activity.getResources().getString(R.string.Connection_failure);
        String st3 = listener.activity.getResources().getString(R.string.The_other_party_is_not_online);
        String st4 = listener.activity.getResources().getString(R.string.The_other_is_on_the_phone_please);
        String st5 = listener.activity.getResources().getString(R.string.The_other_party_did_not_answer);
        String st6 = listener.activity.getResources().getString(R.string.hang_up);
        String st7 = listener.activity.getResources().getString(R.string.The_other_is_hang_up);
        String st8 = listener.activity.getResources().getString(R.string.did_not_answer);
        String st9 = listener.activity.getResources().getString(R.string.Has_been_cancelled);
        // Branch order matters: a listed error wins over the answered and incoming checks. For
        // example, REJECTED gives BEREFUESD and the refused text even on an incoming call.
        if (error == EMCallStateChangeListener.CallError.REJECTED) {
            listener.activity.callingState = CallActivity.CallingState.BEREFUESD;
            VideoCallActivity.getCallStateTextView(listener.activity).setText(st1);
        } else if (error == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
            // A transport error changes only the text, and callingState keeps whatever value it
            // had.
            VideoCallActivity.getCallStateTextView(listener.activity).setText(st2);
        } else if (error == EMCallStateChangeListener.CallError.ERROR_INAVAILABLE) {
            listener.activity.callingState = CallActivity.CallingState.OFFLINE;
            VideoCallActivity.getCallStateTextView(listener.activity).setText(st3);
        } else if (error == EMCallStateChangeListener.CallError.ERROR_BUSY) {
            listener.activity.callingState = CallActivity.CallingState.BUSY;
            VideoCallActivity.getCallStateTextView(listener.activity).setText(st4);
        } else if (error == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
            listener.activity.callingState = CallActivity.CallingState.NORESPONSE;
            VideoCallActivity.getCallStateTextView(listener.activity).setText(st5);
        } else if (VideoCallActivity.isAnswered(listener.activity)) {
            listener.activity.callingState = CallActivity.CallingState.NORMAL;
            if (!VideoCallActivity.isEndCallTriggeredByMe(listener.activity)) {
                VideoCallActivity.getCallStateTextView(listener.activity).setText(st7);
            }
        } else if (listener.activity.isInComingCall) {
            listener.activity.callingState = CallActivity.CallingState.UNANSWERED;
            VideoCallActivity.getCallStateTextView(listener.activity).setText(st8);
        } else {
            // For an outgoing call that was not answered, any callingState other than NORMAL
            // becomes CANCED with the cancelled text. A state already NORMAL only gets the plain
            // hang-up text.
            if (listener.activity.callingState != CallActivity.CallingState.NORMAL) {
                listener.activity.callingState = CallActivity.CallingState.CANCED;
                VideoCallActivity.getCallStateTextView(listener.activity).setText(st9);
            } else {
                VideoCallActivity.getCallStateTextView(listener.activity).setText(st6);
            }
        }
        scheduleFinish();
    }

}

/*
 * Applies a CallError to a VoiceCallActivity. It stops the chronometer, stores its text as the
 * call duration, then sets callingState and the status text from the error and the activity's
 * flags. Next it posts a CallRecordFinisher 200 ms later, which saves the record and closes the
 * screen, so the status text shows briefly first.
 */
package unnamed;

import com.easemob.chat.EMCallStateChangeListener;
import com.welmenix.triphare.CallActivity;
import com.welmenix.triphare.R;
import com.welmenix.triphare.VoiceCallActivity;

class CallErrorUpdater implements Runnable {
	final VoiceCallStateListener owner;
	final EMCallStateChangeListener.CallError error;
	
	CallErrorUpdater(final VoiceCallStateListener owner, EMCallStateChangeListener.CallError error) {
		this.owner = owner;
		this.error = error;
	}
	
	private void scheduleFinish() {
		// The delay runs on the activity's handler, so the text set in run appears before the
		// record is saved and the activity finishes.
		VoiceCallActivity.getHandler(this.owner.activity).postDelayed(new CallRecordFinisher(this), 200L);
	}

	public void run() {
		VoiceCallActivity.getChronometer(this.owner.activity).stop();
		// Stopping the chronometer first freezes the duration text read here.
		this.owner.activity.callDruationText = VoiceCallActivity.getChronometer(this.owner.activity).getText().toString();
		String s1 = owner.activity.getResources().getString(R.string.The_other_party_refused_to_accept);
		String s2 = owner.activity.getResources().getString(R.string.Connection_failure);
		String s3 = owner.activity.getResources().getString(R.string.The_other_party_is_not_online);
		String s4 = owner.activity.getResources().getString(R.string.The_other_is_on_the_phone_please);
		String s5 = owner.activity.getResources().getString(R.string.The_other_party_did_not_answer_new);
		owner.activity.getResources().getString(R.string.hang_up);
		String s7 = owner.activity.getResources().getString(R.string.The_other_is_hang_up);
		String s8 = owner.activity.getResources().getString(R.string.did_not_answer);
		String s9 = owner.activity.getResources().getString(R.string.Has_been_cancelled);
		String s10 = owner.activity.getResources().getString(R.string.hang_up);
		// Listed errors take priority over the answered and incoming flags. REJECTED,
		// ERROR_INAVAILABLE, ERROR_BUSY and ERROR_NORESPONSE each set their own state and text.
		// ERROR_TRANSPORT changes only the text and keeps callingState.
		if(this.error == EMCallStateChangeListener.CallError.REJECTED) {
			owner.activity.callingState = CallActivity.CallingState.BEREFUESD;
			VoiceCallActivity.getCallStateView(this.owner.activity).setText(s1);
		} else if(this.error == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
			VoiceCallActivity.getCallStateView(this.owner.activity).setText(s2);
		} else if(this.error == EMCallStateChangeListener.CallError.ERROR_INAVAILABLE) {
			owner.activity.callingState = CallActivity.CallingState.OFFLINE;
			VoiceCallActivity.getCallStateView(this.owner.activity).setText(s3);
		} else if(this.error == EMCallStateChangeListener.CallError.ERROR_BUSY) {
			owner.activity.callingState = CallActivity.CallingState.BUSY;
			VoiceCallActivity.getCallStateView(this.owner.activity).setText(s4);
		} else if(this.error == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
			owner.activity.callingState = CallActivity.CallingState.NORESPONSE;
			VoiceCallActivity.getCallStateView(this.owner.activity).setText(s5);
		} else if(VoiceCallActivity.isAnswered(this.owner.activity)) {
			owner.activity.callingState = CallActivity.CallingState.NORMAL;
			if(!VoiceCallActivity.isHangUpBySelf(this.owner.activity)) {
				VoiceCallActivity.getCallStateView(this.owner.activity).setText(s7);
			}
		} else if(owner.activity.isInComingCall) {
			owner.activity.callingState = CallActivity.CallingState.UNANSWERED;
			VoiceCallActivity.getCallStateView(this.owner.activity).setText(s8);
		} else if(owner.activity.callingState != CallActivity.CallingState.NORMAL) {
			owner.activity.callingState = CallActivity.CallingState.CANCED;
			VoiceCallActivity.getCallStateView(this.owner.activity).setText(s9);
		} else {
			VoiceCallActivity.getCallStateView(this.owner.activity).setText(s10);
		}
		
		this.scheduleFinish();
	}
}

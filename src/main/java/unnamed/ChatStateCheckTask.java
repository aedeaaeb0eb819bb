/*
 * Runnable that ends voice recording in the owner's activity, but only if recording is still
 * active when it runs.
 */
package unnamed;

import com.welmenix.triphare.IMChatActivity;

public class ChatStateCheckTask implements Runnable {

	final IMChatActivity.VoiceTouchListener owner;
	
	public ChatStateCheckTask(IMChatActivity.VoiceTouchListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (IMChatActivity.isRecordingActive(owner.activity)) {
            IMChatActivity.finishVoiceRecording(owner.activity);
        }
	}
	
}

/*
 * Runnable that redraws a ChatLogActivity's conversation list; any exception from that redraw
 * propagates out of run.
 */
package unnamed;

import com.welmenix.triphare.ChatLogActivity;

public class ChatLogRefreshTask implements Runnable {

	final ChatLogActivity activity;

	public ChatLogRefreshTask(ChatLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatLogActivity.updateConversationList(activity);
	}
}

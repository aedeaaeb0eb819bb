/*
 * Runnable that redraws the conversation list of the activity held by a GroupChangeHandler, with
 * no exception handling.
 */
package unnamed;

import com.welmenix.triphare.ChatLogActivity;

public class ChatLogReloadTask implements Runnable {

	final ChatLogActivity.GroupChangeHandler holder;

	public ChatLogReloadTask(ChatLogActivity.GroupChangeHandler holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		ChatLogActivity.updateConversationList(holder.activity);
	}
}

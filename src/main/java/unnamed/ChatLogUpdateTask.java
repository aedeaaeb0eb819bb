/*
 * Runnable that reads the activity from its GroupChangeHandler when run and redraws that
 * activity's conversation list.
 */
package unnamed;

import com.welmenix.triphare.ChatLogActivity;

public class ChatLogUpdateTask implements Runnable {

	final ChatLogActivity.GroupChangeHandler holder;

	public ChatLogUpdateTask(ChatLogActivity.GroupChangeHandler holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		ChatLogActivity.updateConversationList(holder.activity);
	}
}

/*
 * Runnable that acts only when its show flag is true: it redraws the ChatLogActivity conversation
 * list, then calls stopListRefreshFor on that activity.
 */
package unnamed;

import com.welmenix.triphare.ChatLogActivity;

public class ChatLogConditionalRefreshTask implements Runnable {

	final ChatLogActivity.SyncGroupListener holder;
	final boolean show;

	public ChatLogConditionalRefreshTask(ChatLogActivity.SyncGroupListener holder,
			boolean show) {
		this.holder = holder;
		this.show = show;
	}

	@Override
	public void run() {
		if (show) {
			ChatLogActivity.updateConversationList(holder.activity);
			ChatLogActivity.stopListRefreshFor(holder.activity);
		}
	}

}

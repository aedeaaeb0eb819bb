/*
 * Runnable that redraws the ChatLogActivity conversation list. It catches any exception and logs
 * its message under the activity's tag, so nothing escapes run.
 */
package unnamed;

import com.easemob.util.EMLog;
import com.welmenix.triphare.ChatLogActivity;

public class ChatLogRefreshSafeTask implements Runnable {

	final ChatLogActivity.GroupChangeHandler holder;

	public ChatLogRefreshSafeTask(ChatLogActivity.GroupChangeHandler holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		try {
			ChatLogActivity.updateConversationList(holder.activity);
		} catch (Exception e) {
			EMLog.e(ChatLogActivity.getTag(holder.activity),
					"refresh exception " + e.getMessage());
		}
	}
}

/*
 * Runnable that redraws the conversation list of the ChatLogActivity reached through its
 * MyConnectionListener.
 */
package unnamed;

import com.welmenix.triphare.ChatLogActivity;

public class ConnectionRefreshTask implements Runnable {

	final ChatLogActivity.MyConnectionListener listener;

	public ConnectionRefreshTask(ChatLogActivity.MyConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ChatLogActivity.updateConversationList(listener.activity);
	}
}

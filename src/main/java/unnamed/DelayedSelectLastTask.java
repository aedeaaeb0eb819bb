/*
 * Runnable posted by ChatResizeListener that makes the chat activity's message adapter select its
 * last entry.
 */
package unnamed;

import com.welmenix.triphare.IMChatActivity;

class DelayedSelectLastTask implements Runnable {
	final ChatResizeListener listener; 

	DelayedSelectLastTask(ChatResizeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		IMChatActivity.getMessageAdapter(listener.activity).selectLast();
	}
}

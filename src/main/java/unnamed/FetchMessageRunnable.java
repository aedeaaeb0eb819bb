/*
 * Runs the chat SDK's asynchronous fetch for the message held by its image-loading task.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.welmenix.task.LoadImageTask;

public class FetchMessageRunnable implements Runnable {
	final LoadImageTask task ;
	public FetchMessageRunnable(LoadImageTask task){
		this.task = task ;
	}
	@Override
	public void run() {
		EMChatManager.getInstance().asyncFetchMessage(task.message);
	}
}

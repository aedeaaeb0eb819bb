/*
 * Starts the chat SDK's asynchronous fetch for the task's message on a background thread. Once
 * doInBackground returns, it refreshes the task's adapter on the UI thread; the Void result is
 * always null.
 */
package unnamed;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.welmenix.task.LoadVideoImageTask;

public class FetchMessageTask extends AsyncTask<Void, Void, Void> {
	final LoadVideoImageTask task ;
	
	public FetchMessageTask(LoadVideoImageTask task){
		super();
		this.task = task ;
	}
	@Override
	protected Void doInBackground(Void... params) {
		return fetchMessages(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		refreshList(result);
	}
	
	protected Void fetchMessages(Void... params) {
		EMChatManager.getInstance().asyncFetchMessage(task.message);
		return null;
	}
	
	protected void refreshList(Void result) {
		task.adapter.notifyDataSetChanged();
	}
	
}

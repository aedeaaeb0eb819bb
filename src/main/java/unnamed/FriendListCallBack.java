/*
 * Removes the byte-order mark from the friend-list reply, parses it, and hands the resulting list
 * to the loading task's onPostExecute. Errors add nothing beyond the base callback.
 */
package unnamed;

import com.welmenix.engine.GetSubListFriends1200Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.task.LoadChatGroupImageTask;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class FriendListCallBack extends HttpRequestCallBack {
	
	final LoadChatGroupImageTask task;
	
	public FriendListCallBack(LoadChatGroupImageTask task) {
		super();
		this.task = task;
	}
	
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		List<UserInforModel> list = GetSubListFriends1200Engine.parseResult(EncodeUtils.removeBOM(result));
		// onPostExecute is called directly here, on the thread that delivers this callback.
		task.onPostExecute(list);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
	}
	
}

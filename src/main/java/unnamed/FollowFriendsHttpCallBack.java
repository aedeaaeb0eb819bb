/*
 * HTTP callback for the followed-friends request. It turns each outcome into a message on the
 * view's setDataHandler: 2 for an error, 1 with the parsed list for a non-empty result, and 0 for
 * a null or empty parse. Only the first page shows the full loading view when the request starts.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetPersonalFriends1041Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.FollowFriendsView;

import java.util.List;

public class FollowFriendsHttpCallBack extends HttpRequestCallBack {
	final FollowFriendsView view;
	
	public FollowFriendsHttpCallBack(FollowFriendsView view) {
		this.view = view;
	}

	@Override
	public void onStarted() {
		if(FollowFriendsView.getPage(view) == 1){
			FollowFriendsView.getLoadingView(view).updateLoadingType(1);
		}
	}

	@Override
	public void onError(Throwable t, final boolean last) {
		super.onError(t,last);
    	// The error is posted as a message, so the view is updated on the handler's thread.
    	view.setDataHandler.obtainMessage(2).sendToTarget();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		// The BOM is stripped before parsing and logging.
		String json = EncodeUtils.removeBOM(t);
        ScreenOutput.logI(json);
        final List<UserInforModel> list = GetPersonalFriends1041Engine.parseResult(json);
        // A null list and an empty list both become message 0, which the handler shows as the
        // empty or end state.
        if(list != null && list.size() != 0){
        	Message msg = view.setDataHandler.obtainMessage(1);
			msg.obj = list;
			msg.sendToTarget();
        }else{
        	view.setDataHandler.obtainMessage(0).sendToTarget();
        }
	}
}

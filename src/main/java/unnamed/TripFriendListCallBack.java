/*
 * Handles the reply to the friend-list request. On success it replaces the cached friends in the
 * database with the parsed list and sends the list to the activity's handler as message 1. On
 * error it sends message 4 so the handler shows a retry prompt.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetPersonalFriends1041Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.TripFriendActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class TripFriendListCallBack extends HttpRequestCallBack{
	final TripFriendActivity activity;
	
	public TripFriendListCallBack(TripFriendActivity activity)
	{
		this.activity	= activity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}
	
	@Override
	public void onSuccess(String result) 
	{
		super.onSuccess(result);
		// The loading type is reset before parsing, so this runs even when parsing returns null.
		TripFriendActivity.getLoadingView(activity)
			.updateLoadingType(0);
		result 							= EncodeUtils.removeBOM(result);
		List<UserInforModel> tempFriends	= GetPersonalFriends1041Engine.parseResult(result);
		// A null parse result leaves the old cache untouched and sends no message.
		if(tempFriends!=null)
		{
			// Deleting before saving replaces the cache wholesale instead of merging old and new
			// entries.
			TripFriendActivity.getFriendsDB(activity).deleteAllFriendsCache();//删除旧缓存
			TripFriendActivity.getFriendsDB(activity).saveAllFriendsCache(tempFriends);//更新新的缓存
			Message msg	= activity.myHander.obtainMessage(1);
			msg.obj		= tempFriends;
			msg.sendToTarget();
		}
	}
	
	@Override
	public void onError(Throwable t, boolean isOnCallback) 
	{
		super.onError(t, isOnCallback);
		activity.myHander.obtainMessage(4).sendToTarget(); 
	}
	
}

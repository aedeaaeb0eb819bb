/*
 * Loads the recommended-friends list for RecommendFriendsActivity. A parsed, non-empty list
 * replaces the activity's friend list, and the adapter is notified to redraw.
 */
package unnamed;

import com.welmenix.engine.GetRecommandFriends1114Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.RecommendFriendsActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class RecommendFriendsCallBack extends HttpRequestCallBack {

	final RecommendFriendsActivity activity;

	public RecommendFriendsCallBack(RecommendFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onLoading(long total, long current, boolean isUploading) {

	}

	public void onError(Throwable error, boolean toto) {
		super.onError(error, toto);
	}

	public void onSuccess(String result) {
		super.onSuccess(result);
		List<UserInforModel> friends = GetRecommandFriends1114Engine
				.parseResult(EncodeUtils.removeBOM(result));
		// A null or empty result leaves the current list and adapter as they were, as does an
		// error, so earlier rows stay on screen.
		if (friends != null && friends.size() > 0) {
			RecommendFriendsActivity.getFriends(activity).clear();
			RecommendFriendsActivity.getFriends(activity).addAll(friends);
			RecommendFriendsActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
}

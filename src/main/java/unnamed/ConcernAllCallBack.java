/*
 * Handles the response to a follow-all request from the recommend-friends screen, showing a
 * loading dialog when it starts and dismissing it on error or success. On success the BOM-stripped
 * body is parsed. A true result leaves the screen through
 * RecommendFriendsActivity.exitRecommendFor, and false shows a short failure toast.
 */
package unnamed;

import com.welmenix.engine.ConcernAllFriends1004Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.RecommendFriendsActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ConcernAllCallBack extends HttpRequestCallBack {

	final RecommendFriendsActivity activity;

	public ConcernAllCallBack(RecommendFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onStarted() {
		activity.showLoadingDialog();
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public void onError(Throwable error, boolean toto) {
		super.onError(error, toto);
		activity.dismissLoadingDialog();
	}

	public void onSuccess(String result) {
		super.onSuccess(result);
		activity.dismissLoadingDialog();
		if (ConcernAllFriends1004Engine.parseResult(EncodeUtils
				.removeBOM(result))) {
			RecommendFriendsActivity.exitRecommendFor(activity);
		} else {
			ScreenOutput.makeShort(activity, "关注失败");
		}
	}

}

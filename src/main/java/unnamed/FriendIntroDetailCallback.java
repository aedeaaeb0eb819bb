/*
 * Handles the friend-detail reply for FriendIntroActivity. On error it sends what 1 to the
 * activity's handler, which is the code FriendIntroHandler treats as a load failure. On success it
 * hides the loading view, removes the BOM, parses the reply into a UserInforDetailModel and hands
 * it to showUserInfo for display.
 */
package unnamed;

import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.triphare.FriendIntroActivity;
import com.welmenix.utils.EncodeUtils;

/**
 * 获取好友信息GET
 * 
 */
public class FriendIntroDetailCallback extends HttpRequestCallBack {
	public FriendIntroDetailCallback(
			final FriendIntroActivity activityA) {
		this.activity = activityA;
	}

	final FriendIntroActivity activity;

	@Override
	public void onError(final Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		FriendIntroActivity.getHandler(this.activity).obtainMessage(
				1).sendToTarget();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// The loading view is set to type 0 before parsing, so it is hidden whatever the parse
		// returns.
		FriendIntroActivity.getLoadingView(FriendIntroDetailCallback.this.activity).updateLoadingType(0);
		result = EncodeUtils.removeBOM(result);
		final UserInforDetailModel model = GetFriendDetailInformation1013Engine.parseResult(result);
		FriendIntroActivity.showUserInfo(this.activity, model);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}

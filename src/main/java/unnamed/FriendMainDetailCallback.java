/*
 * Handles the friend-detail reply for FriendMainActivity. On success it hides the null layout,
 * removes the BOM and parses the reply. A non-null model sets the title, updates the user info and
 * nickname, and refreshes the list adapter. On both success and error, the stored user guid is
 * compared with the page's friend id to choose the buttons. On one's own page the action menu is
 * shown and the chat button hidden; on anyone else's page it is the reverse.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;

/**
 * 获取好友信息
 * 
 */
public class FriendMainDetailCallback extends HttpRequestCallBack {
	public FriendMainDetailCallback(final FriendMainActivity activityA) {
		this.activity = activityA;
	}

	final FriendMainActivity activity;

	@Override
	public void onError(final Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);

		if (SPUtils
				.getString(this.activity, SPUtils.USERGUID, "")
				.equals(FriendMainActivity.getFriendId(this.activity))) {
			FriendMainActivity.getActionMenu(this.activity)
					.setVisibility(View.VISIBLE);
			FriendMainActivity.getChatButton(this.activity).setVisibility(
					View.GONE);
		} else {
			FriendMainActivity.getActionMenu(this.activity).setVisibility(
					View.GONE);
			FriendMainActivity.getChatButton(this.activity).setVisibility(
					View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		FriendMainActivity.getNullLayout(this.activity).updateLoadingType(
				0);
		result = EncodeUtils.removeBOM(result);
		final UserInforDetailModel model = GetFriendDetailInformation1013Engine.parseResult(result);
		// With a null model the layout is already hidden, but the title, user info and buttons
		// stay as they were.
		if (model != null) {
			FriendMainActivity.getCenterText(this.activity).setText(model.getNn());
			FriendMainActivity.getUserInfo(this.activity).Update(model);
			FriendMainActivity.setFriendNickname(this.activity, model.getNn());
			if (SPUtils
					.getString(this.activity, SPUtils.USERGUID, "")
					.equals(FriendMainActivity.getFriendId(this.activity))) {
				FriendMainActivity.getActionMenu(this.activity).setVisibility(
						View.VISIBLE);
				FriendMainActivity.getChatButton(this.activity).setVisibility(
						View.GONE);
			} else {
				FriendMainActivity.getActionMenu(this.activity).setVisibility(
						View.GONE);
				FriendMainActivity.getChatButton(this.activity).setVisibility(
						View.VISIBLE);
			}
			// Refreshing after Update lets the list items bind again against the new user data.
			FriendMainActivity.getAdapter(this.activity).notifyDataSetChanged();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}

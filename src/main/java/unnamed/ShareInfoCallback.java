/*
 * Handles the reply for a share-link request from FriendMainActivity. An error shows a timeout
 * toast. A success removes the BOM and stores the parsed link in the activity's shareUrl. When
 * that link is not null, the title is built from the friend's nickname, the share is configured
 * with type 7 and the user info, the share is marked loaded, and the share menu opens for the two
 * stored views.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.ShareFriendMain1167Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

/**
 * 获取分享链接
 * 
 */
public class ShareInfoCallback extends HttpRequestCallBack {
	public ShareInfoCallback(
			final FriendMainActivity activityA,
			final View shareContentViewA,
			final View shareViewA) {
		this.activity = activityA;
		// The names cross over: shareContentViewA is stored as shareView, and shareViewA as
		// shareButtonView.
		this.shareView = shareContentViewA;
		this.shareButtonView = shareViewA;
	}

	final FriendMainActivity activity;
	final View shareView;
	final View shareButtonView;

	@Override
	public void onError(final Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
		ScreenOutput.makeShort(this.activity, "请求超时！");
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		result = EncodeUtils.removeBOM(result);
		this.activity.shareUrl = ShareFriendMain1167Engine
				.parseResult(result);
		// A null link still overwrites shareUrl, but the title, the loaded flag and the menu stay
		// untouched.
		if (this.activity.shareUrl != null) {
			this.activity.shareTitle = "分享["
					+ FriendMainActivity.getUserInfo(this.activity)
							.getNn() + "]";
			this.activity.settingShare(this.activity.shareTitle,
					this.activity.shareUrl, 7,
					FriendMainActivity.getUserInfo(this.activity));
			// 设置加载完成分享
			FriendMainActivity.setShareLoaded(this.activity, true);
			FriendMainActivity.openShareMenuFor(this.activity,
					this.shareView, this.shareButtonView);
		}
	}
}

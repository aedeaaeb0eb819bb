/*
 * Handles the reply to the blacklist toggle that FriendMainHandler sends for message 0x004. On
 * success it inverts the user info's ib flag. Then, according to the new value, it shows a toast,
 * reloads the friend detail, and adds the friend to the chat SDK's local blacklist or removes them
 * from it. Errors and progress are left to the base class.
 */
package unnamed;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.utils.ScreenOutput;

/**
 * 拉黑
 * 
 */
class BlackListCallback extends HttpRequestCallBack {
	final FriendMainHandler handlerCallback;

	BlackListCallback(final FriendMainHandler handlerCallback) {
		this.handlerCallback = handlerCallback;
	}

	@Override
	public void onError(final Throwable error, boolean isOnCallback) {
		super.onError(error, isOnCallback);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// The flag is flipped before it is tested, so the branch follows the new state. The
		// request's op value was chosen from the old state.
		FriendMainActivity.getUserInfo(this.handlerCallback.activity).setIb(
				!FriendMainActivity.getUserInfo(this.handlerCallback.activity)
						.isIb());
		if (FriendMainActivity.getUserInfo(this.handlerCallback.activity)
				.isIb()) {
			ScreenOutput.makeShort(this.handlerCallback.activity, "加入黑名单成功");
			FriendMainActivity
					.triggerLoadFriendDetail(this.handlerCallback.activity);
			// A chat SDK exception is only printed and does not undo the flag flip above.
			try {
				EMContactManager.getInstance().addUserToBlackList(
						FriendMainActivity
								.getFriendId(this.handlerCallback.activity),
						false);// 加入到黑名单
			} catch (final EaseMobException e) {
				e.printStackTrace();
			}
		} else {
			ScreenOutput.makeShort(this.handlerCallback.activity, "移除黑名单成功");
			FriendMainActivity
					.triggerLoadFriendDetail(this.handlerCallback.activity);
			try {
				EMContactManager.getInstance().deleteUserFromBlackList(
						FriendMainActivity
								.getFriendId(this.handlerCallback.activity));// 从黑名单移除
			} catch (final EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		super.onLoading(total, current, isUploading);
	}
}

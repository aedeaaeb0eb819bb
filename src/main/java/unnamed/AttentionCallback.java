/*
 * Handles the server reply to a follow request and updates the follow button shown on
 * FriendMainActivity. On error the button stops loading and keeps the status it already had. On
 * success the reply has its BOM removed, is logged and is parsed into an integer state, and an
 * AR_10 analytics event is recorded. The state then picks the button's new status, is posted on
 * the event bus with the friend's id, and is written to the activity's user info.
 */
package unnamed;

import com.welmenix.engine.FriendAttention1002Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.FriendsStatusChangeEvent;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.button.ImageLoadingButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

	/**
	 * 关注好友
	 * 
	 */
	public class AttentionCallback extends HttpRequestCallBack {
		public AttentionCallback(final FriendMainActivity activity,
				final ImageLoadingButton button) {
			this.activity = activity;
			this.button = button;
		}

		final FriendMainActivity activity;
		final ImageLoadingButton button;

		@Override
		public void onError(final Throwable err, final boolean b) {
			super.onError(err, b);
			// Passing the button's own current status back makes a failed request look unchanged
			// to the user.
			this.button.stopLoading(this.button.getButtonStatus());
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			result = EncodeUtils.removeBOM(result);
			ScreenOutput.logI(result);
			final int state = FriendAttention1002Engine.parseResult(result);
			final Map<String, String> map = new HashMap<String, String>();
			map.put("action", "fololow");
			MobclickAgent.onEvent(this.activity, "AR_10", map);
			// The state maps to a button status: 1 gives 2, 0 gives 1, and both -1 and -2 give 0.
			// Any other value leaves the button as it is, but the event and setFo below still run.
			switch (state) {
			case 1:
				this.button.stopLoading(2);
				break;
			case 0:
				this.button.stopLoading(1);
				break;
			case -1:
			case -2:
				this.button.stopLoading(0);
				break;
			// The early return skips the bus event and setFo, so a blocked reply leaves the stored
			// follow state untouched.
			case -3:
				this.button.stopLoading(this.button.getButtonStatus());
				ScreenOutput.makeShort(this.activity, "被拉黑");
				return;
			}
			// 触发添加或移除好友事件
			BusProvider.getInstance().post(new FriendsStatusChangeEvent(FriendMainActivity.getUserInfo(this.activity).getFid(), state));
			FriendMainActivity.getUserInfo(this.activity).setFo(state);
		}
	}

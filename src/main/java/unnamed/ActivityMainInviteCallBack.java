/*
 * Handles the reply to an invite-friend request: the BOM-stripped body is parsed, and only a true
 * result shows a short success toast, while errors are left to the base callback.
 */
package unnamed;

import com.welmenix.engine.SubmitActivityMainInviteFriend1188Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class ActivityMainInviteCallBack extends HttpRequestCallBack {

	final ActivityMainActivity activity;

	public ActivityMainInviteCallBack(final ActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		// A false parse result shows nothing at all.
		if (SubmitActivityMainInviteFriend1188Engine
				.parseResult(EncodeUtils.removeBOM(response))) {
			ScreenOutput.makeShort(activity, "邀请发送成功！");
		}
	}

	@Override
	public void onError(Throwable error, boolean msg) {
		super.onError(error, msg);
	}

}

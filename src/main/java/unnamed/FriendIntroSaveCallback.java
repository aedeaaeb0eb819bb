/*
 * Handles the reply to saving a profile field. A non-null parse result from the user-info engine
 * posts message 1 to the activity's handler, which finishes the screen. A null result or a network
 * error does nothing visible here.
 */
package unnamed;

import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ChangeFriendIntroActivity;
import com.welmenix.utils.EncodeUtils;

/**
 * 保存个人信息回调
 */
public class FriendIntroSaveCallback extends HttpRequestCallBack {
	final ChangeFriendIntroActivity activity;

	public FriendIntroSaveCallback(ChangeFriendIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		super.onError(arg0, arg1);
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		String result = ChangeUserInfor1042Engine
				.parseResult(EncodeUtils.removeBOM(arg0));
		if (result != null) {
			activity.handler.obtainMessage(1).sendToTarget();
		}
	}
}

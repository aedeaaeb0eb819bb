package unnamed;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.welmenix.triphare.BaseLoginActivity;

/**
 * After the chat server login that follows an app login succeeds, loads groups and then
 * conversations into memory. Failures are only logged; the app login stays valid.
 */
public class PlatformLoginHolder implements EMCallBack {
	final BaseLoginActivity activity;

	public PlatformLoginHolder(BaseLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		EMGroupManager.getInstance().loadAllGroups();
		EMChatManager.getInstance().loadAllConversations();
		Log.v(activity.getLocalClassName(), "登录聊天服务器成功！");
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(int code, String message) {
		Log.v(activity.getLocalClassName(), "登录聊天服务器失败！：" + message);
	}
}

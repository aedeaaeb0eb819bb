/*
 * HTTP callback for a group rename request. On success it passes the response through
 * EncodeUtils.removeBOM and lets the rename engine parse it against the activity. It calls
 * updateGroup only when the parse returns true.
 */
package unnamed;

import com.welmenix.engine.EasemobChangGroupName1199Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ChatRoomSettingActivity;
import com.welmenix.utils.EncodeUtils;

public class ChatRoomSettingChangeGroupNameCallback extends HttpRequestCallBack {

	final ChatRoomSettingActivity activity;

	public ChatRoomSettingChangeGroupNameCallback(ChatRoomSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		boolean is = EasemobChangGroupName1199Engine.parseResult(
				EncodeUtils.removeBOM(result), activity);
		if (is) {
			activity.updateGroup();
		}
	}

	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
	}
}

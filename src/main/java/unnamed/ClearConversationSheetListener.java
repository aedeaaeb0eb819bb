/*
 * Action-sheet handler that logs a MobclickAgent event with action clean, then asks the EaseMob
 * chat manager to clear the conversation with the setting's friend ID.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.ChatSetting;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ClearConversationSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

	final ChatSetting setting;

	public ClearConversationSheetListener(ChatSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(int which) {

		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		map.put("action",
				"clean");
		MobclickAgent.onEvent(
				setting, "AY_4",
				map);
		// The event is logged first, so it is recorded even if clearing throws.
		EMChatManager.getInstance().clearConversation(ChatSetting.getFriendId(setting));
	}

}

/*
 * Dialog cancel listener that logs a MobclickAgent event with action cancel, using the ChatSetting
 * as context.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.ChatSetting;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ChatSettingCancelListener implements DialogInterface.OnCancelListener {

	final ChatSetting setting;

	public ChatSettingCancelListener(ChatSetting setting) {
		this.setting = setting;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		// ClearConversationSheetListener sends this event id with action clean, so this value
		// separates the two outcomes.
		map.put("action",
				"cancel");
		MobclickAgent.onEvent(
				setting, "AY_4",
				map);

	}

}

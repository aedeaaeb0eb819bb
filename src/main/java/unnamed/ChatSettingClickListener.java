/*
 * View click listener that holds a ChatSetting; its onClick body is empty, so clicks have no
 * effect.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.ChatSetting;

public class ChatSettingClickListener implements View.OnClickListener {

	final ChatSetting setting;

	public ChatSettingClickListener(ChatSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {

	}

}

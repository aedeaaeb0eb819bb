/*
 * Touch listener for ChatSetting that lets a press turn off the grid adapter's delete mode.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.ChatSetting;

public class ChatSettingTouchListener implements View.OnTouchListener {

	final ChatSetting setting;

	public ChatSettingTouchListener(ChatSetting setting) {
		this.setting = setting;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (ChatSetting.getGridAdapter(setting).isInDeleteMode) {
				ChatSetting.getGridAdapter(setting).isInDeleteMode = false;
				ChatSetting.getGridAdapter(setting).notifyDataSetChanged();
				// Consuming the press means it only exits delete mode; all other touches return
				// false and reach the view.
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

}

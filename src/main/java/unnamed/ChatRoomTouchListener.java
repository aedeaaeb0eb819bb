/*
 * Touch listener that lets a press turn off the grid adapter's delete mode.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.ChatRoomSettingActivity;

public class ChatRoomTouchListener implements View.OnTouchListener {

	final ChatRoomSettingActivity activity;

	public ChatRoomTouchListener(ChatRoomSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (ChatRoomSettingActivity.getGridAdapter(activity).isInDeleteMode) {
				ChatRoomSettingActivity.getGridAdapter(activity).isInDeleteMode = false;
				ChatRoomSettingActivity.getGridAdapter(activity).notifyDataSetChanged();
				// Returning true consumes this press, so it only leaves delete mode and redraws
				// the grid; every other case returns false and the view handles the touch.
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
}

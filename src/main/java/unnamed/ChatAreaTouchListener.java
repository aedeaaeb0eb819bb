/*
 * Touch handler for the chat area that hides the soft keyboard, collapses the more panel, face
 * container and button bar, and puts back the normal emoticon icon in place of the checked one.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.IMChatActivity;

public class ChatAreaTouchListener implements View.OnTouchListener{

	final IMChatActivity activity;
	
	public ChatAreaTouchListener(IMChatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		IMChatActivity.accessHideKeyboard(activity);
		IMChatActivity.getMoreLayout(activity).setVisibility(View.GONE);
		IMChatActivity.getEmoticonNormalIcon(activity).setVisibility(View.VISIBLE);
		IMChatActivity.getEmoticonCheckedIcon(activity).setVisibility(View.INVISIBLE);
		IMChatActivity.getFaceContainer(activity).setVisibility(View.GONE);
		IMChatActivity.getButtonBar(activity).setVisibility(View.GONE);
		// Returning false leaves the touch unconsumed, so the list's own scrolling and click
		// handling still run.
		return false;
	}
	
}

/*
 * Click on the input bar: it switches the input layout to its active background, closes the more
 * panel, face container and button bar, and shows the normal emoticon icon instead of the checked
 * one.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.R;

public class InputBarClickListener implements View.OnClickListener {

	public InputBarClickListener(IMChatActivity activity){
		this.activity = activity;
	}
	
	final IMChatActivity activity;
	
	@Override
	public void onClick(View v) {
		IMChatActivity.getInputLayout(activity)
				.setBackgroundResource(R.drawable.input_bar_bg_active);
		IMChatActivity.getMoreLayout(activity).setVisibility(View.GONE);
		IMChatActivity.getEmoticonNormalIcon(activity).setVisibility(View.VISIBLE);
		IMChatActivity.getEmoticonCheckedIcon(activity).setVisibility(
				View.INVISIBLE);
		IMChatActivity.getFaceContainer(activity).setVisibility(View.GONE);
		IMChatActivity.getButtonBar(activity).setVisibility(View.GONE);
	}

}

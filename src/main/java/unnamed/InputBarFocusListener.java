/*
 * Switches the input bar between its active and normal backgrounds as it gains and loses focus,
 * hiding the more layout while focused and showing it again when focus leaves.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.R;

public class InputBarFocusListener implements View.OnFocusChangeListener  {

	public InputBarFocusListener(IMChatActivity activity){
		this.activity = activity;
	}
	
	final IMChatActivity activity;
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			IMChatActivity.getInputLayout(activity)
					.setBackgroundResource(R.drawable.input_bar_bg_active);
			IMChatActivity.getMoreLayout(activity).setVisibility(View.GONE);
		} else {
			IMChatActivity.getInputLayout(activity)
					.setBackgroundResource(R.drawable.input_bar_bg_normal);
			IMChatActivity.getMoreLayout(activity).setVisibility(View.VISIBLE);
		}
	}

}

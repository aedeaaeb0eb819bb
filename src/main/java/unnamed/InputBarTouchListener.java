/*
 * Switches the input layout to its active background as soon as it is touched; returning false
 * lets the field still handle the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.R;

public class InputBarTouchListener implements View.OnTouchListener {

	public InputBarTouchListener(IMChatActivity activity){
		this.activity = activity;
	}
	
	final IMChatActivity activity;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		IMChatActivity.getInputLayout(activity)
				.setBackgroundResource(R.drawable.input_bar_bg_active);
		return false;
	}

}

/*
 * Shows the soft keyboard for the user-name field when a message arrives, passing the message's
 * what value as the showSoftInput flags.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.triphare.RegisterUserNameActivity;

public class SoftInputHandler implements Handler.Callback {
	final RegisterUserNameActivity activity;

	public SoftInputHandler(RegisterUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		InputMethodManager imm = (InputMethodManager) RegisterUserNameActivity
				.getNameEdit(activity).getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A what of 0 asks for the keyboard with no flags; showSoftInput acts only while the field
		// has input focus.
		imm.showSoftInput(RegisterUserNameActivity.getNameEdit(activity),
				msg.what);
		return false;
	}
}

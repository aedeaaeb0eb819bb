/*
 * Closes LoginActivity's loading dialog on the first key-down of the back key. Key-up events and
 * auto-repeats are ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welmenix.triphare.LoginActivity;

public class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {

	final LoginActivity activity;

	public LoadingDialogKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			activity.dismissLoadingDialog();
		}
		// Returning false leaves the key unconsumed, so the dialog's default back handling still
		// runs after the dismiss.
		return false;
	}

}

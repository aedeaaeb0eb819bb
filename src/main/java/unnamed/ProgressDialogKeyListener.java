/*
 * Dismisses the progress dialog on the first press of the back key.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welmenix.dialog.CustomProgressDialog;

public class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
	final CustomProgressDialog.Builder builder;
	public ProgressDialogKeyListener(final CustomProgressDialog.Builder abuilder){
		this.builder = abuilder;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		// Only the initial ACTION_DOWN of BACK counts, and repeats and key-up are ignored;
		// returning false leaves the event unconsumed for the dialog's own handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			dialog.dismiss();
		}
		return false;
	}
}

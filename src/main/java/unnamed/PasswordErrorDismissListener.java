/*
 * Closes the wrong-password dialog when its confirm button is clicked; it keeps a reference to the
 * callback that created it.
 */
package unnamed;

import android.content.DialogInterface;

class PasswordErrorDismissListener implements DialogInterface.OnClickListener {
	
	final ChangePasswordCallBack owner;

	PasswordErrorDismissListener(ChangePasswordCallBack owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * A dialog button listener that only closes the dialog it was clicked in and does nothing else
 * with the choice.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.AccountSecurityActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

	final AccountSecurityActivity activity;
	public CancelDialogListener(AccountSecurityActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

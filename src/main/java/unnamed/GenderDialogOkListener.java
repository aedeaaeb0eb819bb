/*
 * Dialog button handler that only dismisses the dialog whose button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

class GenderDialogOkListener implements DialogInterface.OnClickListener {
	final RegisterGenderSheetListener parent;

	GenderDialogOkListener(RegisterGenderSheetListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

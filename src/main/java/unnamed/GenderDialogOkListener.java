package unnamed;

import android.content.DialogInterface;

class GenderDialogOkListener implements DialogInterface.OnClickListener {
	final GenderSheetListener3 parent;

	GenderDialogOkListener(GenderSheetListener3 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

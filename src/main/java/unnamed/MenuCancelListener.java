/*
 * Clears the search screen's sheet-shown flag when the action sheet is cancelled, such as by back
 * or a touch outside it.
 */
package unnamed;

import android.content.DialogInterface;

class MenuCancelListener implements DialogInterface.OnCancelListener {
	final MoreMenuClickListener parent;

	MenuCancelListener(MoreMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		parent.activity.isActionSheetShow = false;
	}
}

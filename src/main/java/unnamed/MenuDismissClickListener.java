/*
 * Given to the action sheet with the cancel listener; a click clears the search screen's
 * sheet-shown flag.
 */
package unnamed;

import android.view.View;

class MenuDismissClickListener implements View.OnClickListener {
	final MoreMenuClickListener parent;

	MenuDismissClickListener(MoreMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.isActionSheetShow = false;
	}
}

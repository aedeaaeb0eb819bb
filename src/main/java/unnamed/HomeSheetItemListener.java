/*
 * Handles the action sheet's item by clearing the screen's sheet-shown flag, then asking the
 * application to remove activities, passing -1.
 */
package unnamed;

import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.TriphareApplication;

class HomeSheetItemListener implements ActionSheetDialog.OnSheetItemClickListener {
	final MoreMenuClickListener parent;

	HomeSheetItemListener(MoreMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(int which) {
		parent.activity.isActionSheetShow = false;
		((TriphareApplication) parent.activity.getApplicationContext())
				.removeActivity(-1);
	}
}

/*
 * Action sheet handler that logs the user out through the activity's exitLogin and ignores which
 * item index was chosen.
 */
package unnamed;

import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.MineCenterActivity;

public class MineCenterLogoutSheetListener implements ActionSheetDialog.OnSheetItemClickListener{

	final MineCenterActivity activity;
	
	public MineCenterLogoutSheetListener(MineCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(int which) {
		activity.exitLogin();
	}

}

/*
 * Builds and shows an action sheet with one item that leads back to the home screen, and marks the
 * search screen as having a sheet open.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.SearchLabelActivity;

public class MoreMenuClickListener implements View.OnClickListener {
	final SearchLabelActivity activity;

	public MoreMenuClickListener(SearchLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActionSheetDialog dialog = new ActionSheetDialog(activity).builder()
				.setCancelable(true).setCanceledOnTouchOutside(true);
		// Both listeners reset isActionSheetShow, so closing by cancel or by the dismiss control
		// leaves the flag false.
		dialog.setOnCancelListener(
						new MenuCancelListener(this),
						new MenuDismissClickListener(this));
		dialog.addSheetItem("返回首页",
						ActionSheetDialog.SheetItemColor.Blue,
						new HomeSheetItemListener(this));
		dialog.show();
		// The flag is set after show; the cancel, dismiss and item listeners clear it again.
		activity.isActionSheetShow = true;
	}
}

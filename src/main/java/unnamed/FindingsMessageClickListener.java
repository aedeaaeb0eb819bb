/*
 * Opens the message options dialog on the findings screen. Every click builds a new builder and
 * dialog and stores both on the activity.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.FindingsActivityLogined;

public class FindingsMessageClickListener implements View.OnClickListener {

	final FindingsActivityLogined logined;

	public FindingsMessageClickListener(
			FindingsActivityLogined findingsActivityLogined) {
		super();
		logined = findingsActivityLogined;
	}

	@Override
	public void onClick(View v) {
		FindingsActivityLogined.setOptionsDialogBuilder(logined, new MessageOptionsDialog.Builder(
				logined));
		// The option click listener is set on the builder before create(). The dismiss listener is
		// set on the dialog that create() returns.
		FindingsActivityLogined.getOptionsDialogBuilder(logined).setOnMessageOptionsClickListener(
				new FindingsMenuClickListener(this));
		FindingsActivityLogined.setOptionsDialog(logined, FindingsActivityLogined.getOptionsDialogBuilder(logined).create());
		FindingsActivityLogined.getOptionsDialog(logined)
				.setOnDismissListener(new FindingsDismissListener(this));
		FindingsActivityLogined.getOptionsDialog(logined).show();
	}
}

/*
 * Dialog key listener that hides the activity's loading dialog on a back-key press.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welmenix.triphare.CreateActivitiesActivity;

public class CreateActivitiesKeyListener implements DialogInterface.OnKeyListener {

	final CreateActivitiesActivity activity;

	public CreateActivitiesKeyListener(CreateActivitiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// Checking ACTION_DOWN and a repeat count of 0 reacts once per press, not on release or
		// auto-repeat.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			activity.dismissLoadingDialog();
		}
		// Returning false leaves the default back handling in place.
		return false;
	}

}

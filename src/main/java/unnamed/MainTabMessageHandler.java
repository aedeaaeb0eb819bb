/*
 * Routes messages from the main tab's handler. A what of 1 shows the update dialog, a what of 3
 * hides it, and any other value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.MainTabActivity;

public class MainTabMessageHandler implements Handler.Callback {

	final MainTabActivity activity;

	public MainTabMessageHandler(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MainTabActivity.triggerShowUpdateDialog(activity);
			break;
		case 3:
			MainTabActivity.triggerHideUpdateDialog(activity);
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}
}

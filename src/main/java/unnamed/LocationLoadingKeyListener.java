/*
 * Key listener for the create-location loading dialog that lets Back close it through
 * dismissLoadingDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welmenix.triphare.CreateLocationActivity;

public class LocationLoadingKeyListener implements DialogInterface.OnKeyListener {
	
	final CreateLocationActivity activity;

	public LocationLoadingKeyListener(CreateLocationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the first key-down counts, so a held Back key dismisses just once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			activity.dismissLoadingDialog();
		}
		// Returning false leaves the event unconsumed for the dialog's default handling.
		return false;
	}

}

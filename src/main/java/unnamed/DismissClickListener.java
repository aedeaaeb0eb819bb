/*
 * Closes whichever dialog reports the click, whatever button was pressed, and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.FriendRealtionActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
	final FriendRealtionActivity activity;

	public DismissClickListener(FriendRealtionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

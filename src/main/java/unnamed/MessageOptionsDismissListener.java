/*
 * When the options dialog closes, it is dismissed and the activity's builder reference is cleared,
 * and the next tap on "more" builds a new one.
 */
package unnamed;

import android.content.DialogInterface;

class MessageOptionsDismissListener implements DialogInterface.OnDismissListener {
	final ChatLogMoreClickListener owner;

	MessageOptionsDismissListener(ChatLogMoreClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		d.dismiss();
		owner.activity.optionsBuilder = null;
	}
}

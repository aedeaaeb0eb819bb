/*
 * Dialog cancel listener that holds a ChatLogActivity; its onCancel body is empty, so cancelling
 * the dialog changes no state here.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.ChatLogActivity;

public class ChatLogActivityCancelListener implements DialogInterface.OnCancelListener {

	final ChatLogActivity activity;

	public ChatLogActivityCancelListener(ChatLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}

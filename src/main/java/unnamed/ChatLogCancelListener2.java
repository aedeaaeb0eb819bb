package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.ChatLogActivity;

/**
 * Cancel handler for a ChatLogActivity dialog; onCancel takes no action.
 */
public class ChatLogCancelListener2 implements DialogInterface.OnCancelListener {

	final ChatLogActivity activity;

	public ChatLogCancelListener2(ChatLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}

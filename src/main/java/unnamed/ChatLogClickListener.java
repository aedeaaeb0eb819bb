/*
 * View click listener that holds a ChatLogActivity; onClick has an empty body, so a click does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.ChatLogActivity;

public class ChatLogClickListener implements View.OnClickListener {

	final ChatLogActivity activity;

	public ChatLogClickListener(ChatLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}

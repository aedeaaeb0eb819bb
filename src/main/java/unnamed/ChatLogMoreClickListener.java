/*
 * On a tap, builds a fresh options dialog for the chat log activity and wires its menu and dismiss
 * listeners. Both builder and dialog are stored on the activity, where those listeners reach them
 * through this owner.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.ChatLogActivity;

/**
 * 更多点击的监听器
 * 
 *
 */
public class ChatLogMoreClickListener implements View.OnClickListener {
	final ChatLogActivity activity;

	public ChatLogMoreClickListener(ChatLogActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View arg0) {
		activity.optionsBuilder = new MessageOptionsDialog.Builder(activity);
		activity.optionsBuilder.setOnMessageOptionsClickListener(new MessageOptionsMenuListener(this));
		activity.dialog = activity.optionsBuilder.create();
		activity.dialog.setOnDismissListener(new MessageOptionsDismissListener(this));
		activity.dialog.show();
	}

}

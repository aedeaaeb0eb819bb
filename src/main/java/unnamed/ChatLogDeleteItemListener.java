/*
 * Action-sheet handler that deletes the selected chat-log entry. It first deletes it from the
 * database, keyed by the entry's user ID and the stored USERGUID, then removes it from the
 * in-memory list and redraws.
 */
package unnamed;

import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.triphare.ChatLogActivity;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

public class ChatLogDeleteItemListener implements ActionSheetDialog.OnSheetItemClickListener {

	final ChatLogActivity activity;

	public ChatLogDeleteItemListener(ChatLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		// -1 marks no selection, and the click then does nothing.
		if (ChatLogActivity.getSelectedPosition(activity) != -1) {
			ChatLogActivity.getChatLogDB(activity).deleteChatLogMessage(
					ChatLogActivity.getChatLogs(activity).get(
							ChatLogActivity.getSelectedPosition(activity))
							.getUserID(),
					SPUtils.getString(activity, SPUtils.USERGUID, ""));
			// This runs after the database delete, because that delete still reads the user ID
			// from this entry.
			ChatLogActivity.getChatLogs(activity).remove(
					ChatLogActivity.getSelectedPosition(activity));
			// The list is drawn anew, so a row no longer shows the deleted entry.
			ChatLogActivity.updateConversationList(activity);
			ScreenOutput.makeShort(activity,
					"删除成功！");
		}
	}
}

package unnamed;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.welmenix.adapter.ChatLogListviewAdapter;
import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.utils.ScreenOutput;

public class ConversationDeleteSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    final ChatLogListviewAdapter adapter;
    final EMConversation conversation;

    public ConversationDeleteSheetListener(ChatLogListviewAdapter adapter, EMConversation conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    /**
     * Every sheet item deletes, since which is ignored.
     */
    @Override
    public void onClick(int which) {
        // The conversation is matched by its user name and group flag. The row is then removed and a
        // toast reports success.
        EMChatManager.getInstance().deleteConversation(conversation.getUserName(), conversation.isGroup());
        adapter.remove(conversation);
        ScreenOutput.makeShort(ChatLogListviewAdapter.getContext(adapter), "删除成功！");
    }
}

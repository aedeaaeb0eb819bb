package unnamed;

import android.view.View;

import com.easemob.chat.EMConversation;
import com.welmenix.adapter.ChatLogListviewAdapter;

public class ChatLogItemLongClickListener implements View.OnLongClickListener {
    final ChatLogListviewAdapter adapter;
    final boolean isGroup;
    final String userId;
    final String groupName;
    final EMConversation conversation;

    public ChatLogItemLongClickListener(ChatLogListviewAdapter adapter, boolean isGroup, String userId, String groupName, EMConversation conversation) {
        this.adapter = adapter;
        this.isGroup = isGroup;
        this.userId = userId;
        this.groupName = groupName;
        this.conversation = conversation;
    }

    @Override
    public boolean onLongClick(View v) {
        // The dialog is titled with the row's shown name: userId for group rows (the adapter passes
        // the group's name there) and groupName for all other rows.
        final String ConvID = isGroup ? userId : groupName;
        ChatLogListviewAdapter.showDeleteDialogFor(adapter, ConvID, conversation);
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view may still run.
        return false;
    }
}

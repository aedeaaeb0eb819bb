/*
 * Opens the chat screen for a tapped chat-log row, choosing between group, system-message and
 * one-to-one modes. The row's ids, names and conversation are captured at construction. onClick
 * first refuses to open a chat with the signed-in user's own id. It then fills an Intent with a
 * chatType code and the extras for that mode, and starts IMChatActivity from the adapter's
 * context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.welmenix.adapter.ChatLogListviewAdapter;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.utils.SPUtils;

public class ChatLogItemClickListener implements View.OnClickListener {

    final ChatLogListviewAdapter adapter;
    final String userId;
    final boolean isGroup;
    final String groupName;
    final EMConversation conversation;
    final String userName;
    final String userAvatar;

    public ChatLogItemClickListener(ChatLogListviewAdapter adapter, String userId, boolean isGroup, String groupName, EMConversation conversation, String userName, String userAvatar) {
        this.adapter = adapter;
        this.userId = userId;
        this.isGroup = isGroup;
        this.groupName = groupName;
        this.conversation = conversation;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    @Override
    public void onClick(View v) {
        // userId must be non-null. If it matches the USERGUID stored in SPUtils, a short toast is
        // shown and the method returns before any Intent is built.
        if (userId.equals(SPUtils.getString(ChatLogListviewAdapter.getContext(adapter), SPUtils.USERGUID, ""))) {
            Toast.makeText(ChatLogListviewAdapter.getContext(adapter), "不能和自己聊天...", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(ChatLogListviewAdapter.getContext(adapter), IMChatActivity.class);
        // For group rows, userId carries the group id and groupName labels the chat; conversation
        // is not read on this path.
        if (isGroup) {//群聊
            intent.putExtra("chatType", 2);
            intent.putExtra("groupId", userId);
            intent.putExtra("groupName", groupName);
        } else {
            // On the non-group path, conversation must be non-null. A user name of "1" selects
            // chatType 3 with fixed server extras, and the row's userId, userName and userAvatar
            // are ignored.
            if (conversation.getUserName().equals("1")) { //System Message
                intent.putExtra("chatType", 3);
                intent.putExtra("serverId", "1");
                intent.putExtra("serverName", "示例");
                intent.putExtra("serverAvator", "");
            } else {
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("userAvata", userAvatar);
            }
        }
        ChatLogListviewAdapter.getContext(adapter).startActivity(intent);
    }

}

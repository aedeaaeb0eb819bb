/*
 * Opens a chat-room member's profile screen when their grid cell is tapped. It also records an
 * analytics event through MobclickAgent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.adapter.ChatRoomGridAdapter;
import com.welmenix.triphare.FriendMainActivity;
import com.umeng.analytics.MobclickAgent;

public class ChatRoomFriendClickListener implements View.OnClickListener {

    final ChatRoomGridAdapter adapter;
    final String friendId;

    public ChatRoomFriendClickListener(ChatRoomGridAdapter adapter, String friendId) {
        this.adapter = adapter;
        this.friendId = friendId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ChatRoomGridAdapter.getContext(adapter), FriendMainActivity.class);
        // The member's id, captured at construction, travels under the FRIEND_ID extra key.
        intent.putExtra("FRIEND_ID", friendId);
        ChatRoomGridAdapter.getContext(adapter).startActivity(intent);
        // The analytics event is sent after startActivity, under event id AAQ_2 and using the
        // adapter's context.
        MobclickAgent.onEvent(ChatRoomGridAdapter.getContext(adapter), "AAQ_2");
    }

}

/*
 * Opens AddTogeterFriendsActivity with type 2 to invite friends from a chat-room grid. It packs
 * the adapter's current users into a Bundle. It then identifies the chat either by room id or by
 * room name, depending on whether a room id exists.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welmenix.adapter.ChatRoomGridAdapter;
import com.welmenix.triphare.AddTogeterFriendsActivity;

import java.io.Serializable;

public class ChatRoomInviteClickListener implements View.OnClickListener {

    final ChatRoomGridAdapter adapter;

    public ChatRoomInviteClickListener(ChatRoomGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // getRoomId is read at click time. When it is non-null, that id goes under the groupId
        // key.
        if (ChatRoomGridAdapter.getRoomId(adapter) != null) {
            Intent intent = new Intent(ChatRoomGridAdapter.getContext(adapter), AddTogeterFriendsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            // The users list is cast to Serializable, so its runtime type must implement it or the
            // cast throws ClassCastException.
            bundle.putSerializable("friends_list", (Serializable) ChatRoomGridAdapter.getUsers(adapter));
            bundle.putString("groupId", ChatRoomGridAdapter.getRoomId(adapter));
            intent.putExtras(bundle);
            ChatRoomGridAdapter.getContext(adapter).startActivity(intent);
        } else {
            Intent intent = new Intent(ChatRoomGridAdapter.getContext(adapter), AddTogeterFriendsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable("friends_list", (Serializable) ChatRoomGridAdapter.getUsers(adapter));
            // The receiver gets either groupId or userId, never both, so it can tell the two cases
            // apart by which key is present.
            bundle.putString("userId", ChatRoomGridAdapter.getRoomName(adapter));
            intent.putExtras(bundle);
            ChatRoomGridAdapter.getContext(adapter).startActivity(intent);
        }
    }

}

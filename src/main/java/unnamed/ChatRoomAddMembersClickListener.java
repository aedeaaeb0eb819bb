/*
 * Opens AddTogeterFriendsActivity to add members to an existing chat room. It reads the member
 * list and group id from the ChatRoomSettingActivity that serves as the adapter's context. The
 * screen is started for a result with request code 3, so the outcome returns to that settings
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.adapter.ChatRoomGridAdapter;
import com.welmenix.triphare.AddTogeterFriendsActivity;
import com.welmenix.triphare.ChatRoomSettingActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomAddMembersClickListener implements View.OnClickListener {

    final ChatRoomGridAdapter adapter;

    public ChatRoomAddMembersClickListener(ChatRoomGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ChatRoomGridAdapter.getContext(adapter), AddTogeterFriendsActivity.class);
        // This listener sends type 4 with an empty friends_list, while ChatRoomInviteClickListener
        // sends type 2 with the adapter's users.
        intent.putExtra("type", 4);
        intent.putExtra("friends_list", new ArrayList<String>());
        // The adapter's context must be a ChatRoomSettingActivity, and its members list must
        // implement Serializable. Otherwise these casts throw ClassCastException.
        intent.putExtra("group_list", (Serializable) ((ChatRoomSettingActivity) ChatRoomGridAdapter.getContext(adapter)).members);
        intent.putExtra("groupId", ((ChatRoomSettingActivity) ChatRoomGridAdapter.getContext(adapter)).groupId);
        ((ChatRoomSettingActivity) ChatRoomGridAdapter.getContext(adapter)).startActivityForResult(intent, 3);
    }
}

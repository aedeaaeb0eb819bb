/*
 * Handler callback for the add-friends screen that acts only on message 5. It opens IMChatActivity
 * as group chat type 2 for the activity's group id, dismisses the progress dialog if one exists
 * and calls removeActivity(-1) on the application.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.AddTogeterFriendsActivity;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.TriphareApplication;

public class FriendsGroupHandler implements Handler.Callback {
    final AddTogeterFriendsActivity activity;

    public FriendsGroupHandler(AddTogeterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 5:// 群组信息已更新，进入群聊
                // Unlike CreateGroupTask, no groupName extra is added here.
                activity.startActivity(new Intent(activity.getApplicationContext(),
                        IMChatActivity.class).putExtra("groupId", AddTogeterFriendsActivity.getGroupId(activity))
                        .putExtra("chatType", 2));
                if (AddTogeterFriendsActivity.getProgressDialogBuilder(activity) != null) {
                    AddTogeterFriendsActivity.getProgressDialogBuilder(activity)
                            .dismissProgressDialog();
                }
                ((TriphareApplication) activity.getApplication())
                        .removeActivity(-1);
                break;

        }
        // Returning false lets the Handler's own handleMessage run as well, so this callback never
        // consumes a message.
        return false;
    }
}

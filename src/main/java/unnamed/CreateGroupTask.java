/*
 * Creates a private Easemob group off the UI thread and opens its chat. run calls the blocking
 * createPrivateGroup with the title, description and member ids. For a non-null group it logs the
 * id, name and description. It then dismisses the progress dialog on the UI thread through
 * DismissProgressRunnable, starts IMChatActivity as a group chat and calls removeActivity on the
 * application. If the SDK throws EaseMobException, GroupCreateFailedNotifier dismisses the dialog
 * and shows a toast instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.triphare.AddTogeterFriendsActivity;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.TriphareApplication;

import java.util.List;

public class CreateGroupTask implements Runnable {
    final AddTogeterFriendsActivity activity;
    final String groupTitle;
    final String groupDescription;
    /**
     * A raw List: its elements must be Strings, because toArray(new String[0]) throws
     * ArrayStoreException otherwise.
     */
    final List memberIds;
    final String groupName;

    public CreateGroupTask(AddTogeterFriendsActivity activity, String groupTitle, String groupDescription, List memberIds, String groupName) {
        this.activity = activity;
        this.groupTitle = groupTitle;
        this.groupDescription = groupDescription;
        this.memberIds = memberIds;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        try {
            EMGroup group = EMGroupManager.getInstance().createPrivateGroup(groupTitle, groupDescription, (String[]) memberIds.toArray(new String[0]), true);
            // When a null group comes back without an exception, neither UI runnable is posted, so
            // the progress dialog stays open.
            if (group != null) {
                String group_temp_id = group.getGroupId();
                String group_temp_name = group.getGroupName();
                String group_temp_desc = group.getDescription();
                Log.v("group_temp_id----->>>>", group_temp_id);
                Log.v("group_temp_name----->>>", group_temp_name);
                Log.v("group_temp_desc----->>>", group_temp_desc);
                ((Activity) AddTogeterFriendsActivity.getContext(activity)).runOnUiThread(new DismissProgressRunnable(this));


                // The chat screen gets chatType 2 and the groupName passed in, not the name
                // returned by the server. The start is issued from this worker thread.
                activity.startActivity(new Intent(activity.getApplicationContext(),
                        IMChatActivity.class).putExtra("groupId", group_temp_id)
                        .putExtra("chatType", 2).putExtra("groupName", groupName));
                ((TriphareApplication) activity.getApplication()).removeActivity(-1);
            }
        } catch (EaseMobException e) {
            ((Activity) AddTogeterFriendsActivity.getContext(activity)).runOnUiThread(new GroupCreateFailedNotifier(this));
        }
    }
}

/*
 * Worker run after a successful group rename. It fetches the group by the callback's groupId from
 * the Easemob server, stores it in the local group cache and sends message 5, the code
 * FriendsGroupHandler treats as "group updated, open chat".
 */
package unnamed;

import android.os.Message;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.triphare.AddTogeterFriendsActivity;

class FetchAndCreateGroupTask implements Runnable {
    final ChangeGroupNameCallback callback;

    FetchAndCreateGroupTask(ChangeGroupNameCallback changeGroupNameCallback) {
        this.callback = changeGroupNameCallback;
    }

    @Override
    public void run() {
        try {
            EMGroup group = EMGroupManager.getInstance().getGroupFromServer(callback.groupId);
            EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
            Message msg = AddTogeterFriendsActivity.getHandler(callback.activity).obtainMessage();
            msg.what = 5;
            msg.sendToTarget();
        } catch (EaseMobException e) {
            // On failure no message is sent, so nothing on the UI side reacts to the error.
            e.printStackTrace();
        }
    }
}

/*
 * Refreshes the activity's group from the Easemob server on a worker thread, then posts
 * GroupDissolvedNotifier to the UI thread.
 */
package unnamed;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.welmenix.triphare.AddTogeterFriendsActivity;

public class FetchGroupTask implements Runnable {
    final AddTogeterFriendsActivity activity;

    public FetchGroupTask(AddTogeterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            //更新群组
            AddTogeterFriendsActivity.setGroup(activity, EMGroupManager.getInstance()
                    .getGroupFromServer(AddTogeterFriendsActivity.getGroupId(activity)));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        // Posted even when the fetch threw, in which case setGroup was never called.
        activity.runOnUiThread(new GroupDissolvedNotifier(this));
    }
}

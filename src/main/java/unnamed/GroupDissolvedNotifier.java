/*
 * UI-thread follow-up to FetchGroupTask. When getGroup2 returns null, it shows a toast, sets
 * result code 100 and finishes the activity. A non-null value leaves the screen open.
 */
package unnamed;

import android.widget.Toast;

import com.welmenix.triphare.AddTogeterFriendsActivity;

class GroupDissolvedNotifier implements Runnable {
    final FetchGroupTask fetchTask;

    GroupDissolvedNotifier(FetchGroupTask fetchGroupTask) {
        this.fetchTask = fetchGroupTask;
    }

    @Override
    public void run() {
        //如果群组被删除了
        if (AddTogeterFriendsActivity.getGroup2(fetchTask.activity) == null) {
            Toast.makeText(fetchTask.activity,
                    "该群已经被解散...", Toast.LENGTH_SHORT).show();
            fetchTask.activity.setResult(100);
            fetchTask.activity.finish();
        }
    }

}

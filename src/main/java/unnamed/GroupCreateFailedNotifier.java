/*
 * Runs on the UI thread after CreateGroupTask catches an EaseMobException. It dismisses the
 * progress dialog when its builder exists, then shows a short toast through the application
 * context.
 */
package unnamed;

import android.widget.Toast;

import com.welmenix.triphare.AddTogeterFriendsActivity;

class GroupCreateFailedNotifier implements Runnable {
    final CreateGroupTask createTask;

    GroupCreateFailedNotifier(CreateGroupTask createGroupTask) {
        this.createTask = createGroupTask;
    }

    @Override
    public void run() {
        if (AddTogeterFriendsActivity.getProgressDialogBuilder(createTask.activity) != null) {
            AddTogeterFriendsActivity.getProgressDialogBuilder(createTask.activity)
                    .dismissProgressDialog();
        }
        Toast.makeText(createTask.activity.getApplicationContext(), "建群失败", Toast.LENGTH_SHORT).show();
    }
}

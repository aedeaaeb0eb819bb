/*
 * UI-thread step posted by CreateGroupTask once the group exists. It dismisses the activity's
 * progress dialog, skipping the call when no dialog builder is set.
 */
package unnamed;

import com.welmenix.triphare.AddTogeterFriendsActivity;

class DismissProgressRunnable implements Runnable {
    final CreateGroupTask createTask;

    DismissProgressRunnable(CreateGroupTask createGroupTask) {
        this.createTask = createGroupTask;
    }

    @Override
    public void run() {
        if (AddTogeterFriendsActivity.getProgressDialogBuilder(createTask.activity) != null) {
            AddTogeterFriendsActivity.getProgressDialogBuilder(createTask.activity)
                    .dismissProgressDialog();
        }
    }
}

/*
 * Posted after a successful group sync; reloads the group list first, then ends the list view's
 * refresh.
 */
package unnamed;

import com.welmenix.triphare.GroupsActivity;

class GroupsRefreshRunnable implements Runnable {
    final GroupsRetryRunnable task;

    GroupsRefreshRunnable(final GroupsRetryRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        GroupsActivity.reloadGroupList(task.callback.activity);
        GroupsActivity.getListView(task.callback.activity).stopRefresh();
    }
}

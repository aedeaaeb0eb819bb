/*
 * Finishes a group sync step for GroupsActivity. On success it posts GroupsRefreshRunnable to the
 * activity's handler with a one-second delay. On failure it shows a long toast and closes the
 * activity. The succeeded flag is fixed when the runnable is built.
 */
package unnamed;

import android.widget.Toast;

import com.welmenix.triphare.GroupsActivity;
import com.welmenix.triphare.R;

public class GroupsRetryRunnable implements Runnable {
    final GroupsActivity.SyncListener callback;
    final boolean succeeded;

    public GroupsRetryRunnable(final GroupsActivity.SyncListener callback, final boolean succeeded) {
        this.callback = callback;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        if (succeeded) {
            callback.activity.handler.postDelayed(new GroupsRefreshRunnable(this), 1000);
        } else {
            // Skipped if the activity is already finishing, so there is no toast and no second
            // finish.
            if (!callback.activity.isFinishing()) {
                final String st1 = callback.activity.getResources().getString(R.string.Failed_to_get_group_chat_information);
                Toast.makeText(callback.activity, st1, Toast.LENGTH_LONG).show();
                callback.activity.finish();
            }
        }
    }
}

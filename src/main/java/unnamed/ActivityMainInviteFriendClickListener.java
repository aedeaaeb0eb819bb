/*
 * Forwards a click on the invite-friend view to the main delegate of the given
 * ActivityMainAdapter, with no arguments. It keeps only the adapter reference.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

public class ActivityMainInviteFriendClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;

    public ActivityMainInviteFriendClickListener(ActivityMainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ActivityMainAdapter.getMainDelegate(adapter).onInviteFriendClick();
    }
}

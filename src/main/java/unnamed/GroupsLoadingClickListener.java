/*
 * On any tap of the loading view, whatever its type, puts the view back into loading type 1 and
 * then requests the groups again.
 */
package unnamed;

import com.welmenix.triphare.GroupsActivity;
import com.welmenix.views.LoadingView;

public class GroupsLoadingClickListener implements LoadingView.OnLoadingViewClickListener {
    final GroupsActivity activity;

    public GroupsLoadingClickListener(final GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickType(final int type) {
        GroupsActivity.getLoadingView(activity).updateLoadingType(1);
        GroupsActivity.requestGroups(activity);
    }
}

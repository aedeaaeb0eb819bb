/*
 * Forwards a follow tap on a user row to onClickGeneralPollingFriendsFollow with the captured user
 * model and the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreAdapter;
import com.welmenix.model.UserInforModel;

public class SearchMoreFriendsFollowClickListener implements View.OnClickListener {
    final SearchMoreAdapter adapter;
    final UserInforModel user;

    public SearchMoreFriendsFollowClickListener(SearchMoreAdapter searchMoreAdapter, UserInforModel userInforModel) {
        this.adapter = searchMoreAdapter;
        this.user = userInforModel;
    }

    @Override
    public void onClick(View v) {
        // The view passed on is whichever view this listener is attached to.
        SearchMoreAdapter.getDelegate(this.adapter).onClickGeneralPollingFriendsFollow(this.user, v);
    }
}

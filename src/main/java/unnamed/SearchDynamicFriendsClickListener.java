/*
 * Sends the captured user's fid to the SearchDynamicAdapter delegate's onClickSearchFriends.
 * DynamicModel rows use the same callback through SearchDynamicDynamicFriendsClickListener.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchDynamicAdapter;
import com.welmenix.model.UserInforModel;

public class SearchDynamicFriendsClickListener implements View.OnClickListener {
    final SearchDynamicAdapter adapter;
    final UserInforModel user;

    public SearchDynamicFriendsClickListener(SearchDynamicAdapter searchDynamicAdapter, UserInforModel userInforModel) {
        this.adapter = searchDynamicAdapter;
        this.user = userInforModel;
    }

    @Override
    public void onClick(View v) {
        // The fid is read at click time.
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchFriends(this.user.getFid());
    }
}

/*
 * Passes the fid of a captured DynamicModel to onClickSearchFriends.
 * SearchDynamicFriendsClickListener calls the same method, with a UserInforModel's fid instead.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchDynamicAdapter;
import com.welmenix.model.DynamicModel;

public class SearchDynamicDynamicFriendsClickListener implements View.OnClickListener {
    final SearchDynamicAdapter adapter;
    final DynamicModel model;

    public SearchDynamicDynamicFriendsClickListener(SearchDynamicAdapter searchDynamicAdapter, DynamicModel dynamicModel) {
        this.adapter = searchDynamicAdapter;
        this.model = dynamicModel;
    }

    @Override
    public void onClick(View v) {
        // Only the fid leaves this class; the rest of the model stays here.
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchFriends(this.model.getFid());
    }
}

/*
 * Turns a click into the delegate's onClickSearchMoreFriends. The clicked view and all row data
 * are ignored.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchDynamicAdapter;

public class SearchDynamicMoreFriendsClickListener implements View.OnClickListener {
    final SearchDynamicAdapter adapter;

    public SearchDynamicMoreFriendsClickListener(SearchDynamicAdapter searchDynamicAdapter) {
        this.adapter = searchDynamicAdapter;
    }

    @Override
    public void onClick(View v) {
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchMoreFriends();
    }
}

/*
 * Forwards an attention tap in search results to onClickSearchFriendsAttention.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchDynamicAdapter;

public class SearchDynamicFriendsAttentionClickListener implements View.OnClickListener {
    final SearchDynamicAdapter adapter;
    final int position;

    public SearchDynamicFriendsAttentionClickListener(SearchDynamicAdapter searchDynamicAdapter, int position) {
        this.adapter = searchDynamicAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Unlike most listeners in this package, it passes the clicked view along with the
        // captured row position.
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchFriendsAttention(this.position, v);
    }
}

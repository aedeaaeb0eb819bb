/*
 * Reports a tap on a friend shown in a dynamic by passing that DynamicModel's fid to the
 * SearchMoreDynamicAdapter delegate's onClickSearchFriends.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreDynamicAdapter;
import com.welmenix.model.DynamicModel;

public class SearchMoreDynamicFriendsClickListener implements View.OnClickListener {
    final SearchMoreDynamicAdapter adapter;
    final DynamicModel dynamic;

    public SearchMoreDynamicFriendsClickListener(SearchMoreDynamicAdapter searchMoreDynamicAdapter, DynamicModel dynamicModel) {
        this.adapter = searchMoreDynamicAdapter;
        this.dynamic = dynamicModel;
    }

    @Override
    public void onClick(View v) {
        // The fid is read from the model at click time.
        SearchMoreDynamicAdapter.getDelegate(this.adapter).onClickSearchFriends(this.dynamic.getFid());
    }
}

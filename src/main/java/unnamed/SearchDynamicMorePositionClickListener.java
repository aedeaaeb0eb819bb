/*
 * Turns a click into the delegate's onClickSearchMorePosition. No arguments are passed and the
 * view is unused.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchDynamicAdapter;

public class SearchDynamicMorePositionClickListener implements View.OnClickListener {
    final SearchDynamicAdapter adapter;

    public SearchDynamicMorePositionClickListener(SearchDynamicAdapter searchDynamicAdapter) {
        this.adapter = searchDynamicAdapter;
    }

    @Override
    public void onClick(View v) {
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchMorePosition();
    }
}

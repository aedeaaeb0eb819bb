/*
 * Reports a tap on a search result row through onClickSearchDynamic, using the position stored at
 * construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchDynamicAdapter;

public class SearchDynamicItemClickListener implements View.OnClickListener {
    final SearchDynamicAdapter adapter;
    final int position;

    public SearchDynamicItemClickListener(SearchDynamicAdapter searchDynamicAdapter, int position) {
        this.adapter = searchDynamicAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not passed on.
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchDynamic(this.position);
    }
}

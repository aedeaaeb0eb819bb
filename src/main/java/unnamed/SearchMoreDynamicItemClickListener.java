/*
 * Reports a row tap to the SearchMoreDynamicAdapter delegate through onClickSearchDynamic with the
 * stored position. The clicked view is dropped.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreDynamicAdapter;

public class SearchMoreDynamicItemClickListener implements View.OnClickListener {
    final SearchMoreDynamicAdapter adapter;
    final int position;

    public SearchMoreDynamicItemClickListener(SearchMoreDynamicAdapter searchMoreDynamicAdapter, int position) {
        this.adapter = searchMoreDynamicAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SearchMoreDynamicAdapter.getDelegate(this.adapter).onClickSearchDynamic(this.position);
    }
}

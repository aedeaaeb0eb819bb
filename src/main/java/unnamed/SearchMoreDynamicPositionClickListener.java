/*
 * Reports a tap to onClickSearchDynamic with the stored position, the same call
 * SearchMoreDynamicItemClickListener makes, so both listeners lead to the same handler.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreDynamicAdapter;

public class SearchMoreDynamicPositionClickListener implements View.OnClickListener {
    final SearchMoreDynamicAdapter adapter;
    final int position;

    public SearchMoreDynamicPositionClickListener(SearchMoreDynamicAdapter searchMoreDynamicAdapter, int position) {
        this.adapter = searchMoreDynamicAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SearchMoreDynamicAdapter.getDelegate(this.adapter).onClickSearchDynamic(this.position);
    }
}

/*
 * Sends a long press to onLongClickSearchDynamic with the captured row position, the same as
 * SearchMoreDynamicItemLongClickListener.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreDynamicAdapter;

public class SearchMoreDynamicPositionLongClickListener implements View.OnLongClickListener {
    final SearchMoreDynamicAdapter adapter;
    final int position;

    public SearchMoreDynamicPositionLongClickListener(SearchMoreDynamicAdapter searchMoreDynamicAdapter, int position) {
        this.adapter = searchMoreDynamicAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        SearchMoreDynamicAdapter.getDelegate(this.adapter).onLongClickSearchDynamic(this.position);
        // Returning true marks the long press as consumed, so Android does not continue handling
        // it as a click.
        return true;
    }
}

/*
 * Forwards a long press on a row to onLongClickSearchDynamic with the captured position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreDynamicAdapter;

public class SearchMoreDynamicItemLongClickListener implements View.OnLongClickListener {
    final SearchMoreDynamicAdapter adapter;
    final int position;

    public SearchMoreDynamicItemLongClickListener(SearchMoreDynamicAdapter searchMoreDynamicAdapter, int position) {
        this.adapter = searchMoreDynamicAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        SearchMoreDynamicAdapter.getDelegate(this.adapter).onLongClickSearchDynamic(this.position);
        // Returning true tells Android the long press was consumed, so it is not handled further
        // as a normal click.
        return true;
    }
}

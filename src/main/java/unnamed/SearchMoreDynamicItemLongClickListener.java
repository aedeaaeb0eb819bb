package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchMoreDynamicAdapter;

public class SearchMoreDynamicItemLongClickListener implements View.OnLongClickListener {
    final SearchMoreDynamicAdapter adapter;
    final int position;

    public SearchMoreDynamicItemLongClickListener(SearchMoreDynamicAdapter searchMoreDynamicAdapter, int i) {
        this.adapter = searchMoreDynamicAdapter;
        this.position = i;
    }

    /**
     * Returning true marks the long press as handled, so Android does not also deliver a click for
     * it.
     */
    @Override
    public boolean onLongClick(View v) {
        SearchMoreDynamicAdapter.getDelegate(this.adapter).onLongClickSearchDynamic(this.position);
        return true;
    }
}

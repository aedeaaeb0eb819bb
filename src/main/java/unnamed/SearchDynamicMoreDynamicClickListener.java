/*
 * Turns a click into the delegate's onClickSearchMoreDynamic. It carries no position, model or
 * view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchDynamicAdapter;

public class SearchDynamicMoreDynamicClickListener implements View.OnClickListener {
    final SearchDynamicAdapter adapter;

    public SearchDynamicMoreDynamicClickListener(SearchDynamicAdapter searchDynamicAdapter) {
        this.adapter = searchDynamicAdapter;
    }

    @Override
    public void onClick(View v) {
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchMoreDynamic();
    }
}

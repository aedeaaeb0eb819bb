/*
 * Reports a tap on a location row through onClickSearchPosition, using the index captured when the
 * listener was created.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.SearchDynamicAdapter;

public class SearchDynamicPositionClickListener implements View.OnClickListener {
    final SearchDynamicAdapter adapter;
    final int position;

    public SearchDynamicPositionClickListener(SearchDynamicAdapter searchDynamicAdapter, int position) {
        this.adapter = searchDynamicAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view argument is not forwarded.
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchPosition(this.position);
    }
}

/*
 * Adapts a label tap from LabelUtils into the delegate's onClickSearchDynamic with the captured
 * row position. The label text is discarded, so every label in a row leads to the same call.
 */
package unnamed;

import com.welmenix.adapter.SearchDynamicAdapter;
import com.welmenix.utils.LabelUtils;

public class SearchDynamicLabelClickDelegate implements LabelUtils.LabelStringDelegate {
    final SearchDynamicAdapter adapter;
    final int position;

    public SearchDynamicLabelClickDelegate(SearchDynamicAdapter searchDynamicAdapter, int position) {
        this.adapter = searchDynamicAdapter;
        this.position = position;
    }

    @Override
    public void onClickLabelString(String labelString) {
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchDynamic(this.position);
    }
}

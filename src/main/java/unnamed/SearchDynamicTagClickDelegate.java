/*
 * Adapts a tag tap from LabelUtils into onClickSearchDynamic with the captured row position. Its
 * behaviour matches SearchDynamicLabelClickDelegate, and the tag text is ignored.
 */
package unnamed;

import com.welmenix.adapter.SearchDynamicAdapter;
import com.welmenix.utils.LabelUtils;

public class SearchDynamicTagClickDelegate implements LabelUtils.LabelStringDelegate {
    final SearchDynamicAdapter adapter;
    final int position;

    public SearchDynamicTagClickDelegate(SearchDynamicAdapter searchDynamicAdapter, int position) {
        this.adapter = searchDynamicAdapter;
        this.position = position;
    }

    @Override
    public void onClickLabelString(String tagString) {
        SearchDynamicAdapter.getDelegate(this.adapter).onClickSearchDynamic(this.position);
    }
}

/*
 * Adapts a tag tap into the SearchMoreAdapter delegate's onClickDynamicItem with the captured
 * DynamicModel. The tag text is unused, so it behaves the same as
 * SearchMoreDynamicLabelClickDelegate.
 */
package unnamed;

import com.welmenix.adapter.SearchMoreAdapter;
import com.welmenix.model.DynamicModel;
import com.welmenix.utils.LabelUtils;

public class SearchMoreDynamicTagClickDelegate implements LabelUtils.LabelStringDelegate {
    final SearchMoreAdapter adapter;
    final DynamicModel dynamic;

    public SearchMoreDynamicTagClickDelegate(SearchMoreAdapter searchMoreAdapter, DynamicModel dynamicModel) {
        this.adapter = searchMoreAdapter;
        this.dynamic = dynamicModel;
    }

    @Override
    public void onClickLabelString(String tagString) {
        SearchMoreAdapter.getDelegate(this.adapter).onClickDynamicItem(this.dynamic);
    }
}

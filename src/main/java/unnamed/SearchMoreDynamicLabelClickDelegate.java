/*
 * Adapts a label tap into the SearchMoreAdapter delegate's onClickDynamicItem, passing the whole
 * captured DynamicModel. The tapped label text is ignored, so every label leads to the same item.
 */
package unnamed;

import com.welmenix.adapter.SearchMoreAdapter;
import com.welmenix.model.DynamicModel;
import com.welmenix.utils.LabelUtils;

public class SearchMoreDynamicLabelClickDelegate implements LabelUtils.LabelStringDelegate {
    final SearchMoreAdapter adapter;
    final DynamicModel dynamic;

    public SearchMoreDynamicLabelClickDelegate(SearchMoreAdapter searchMoreAdapter, DynamicModel dynamicModel) {
        this.adapter = searchMoreAdapter;
        this.dynamic = dynamicModel;
    }

    @Override
    public void onClickLabelString(String labelString) {
        SearchMoreAdapter.getDelegate(this.adapter).onClickDynamicItem(this.dynamic);
    }
}

/*
 * Label delegate whose onClickLabelString does nothing, so label taps have no effect. The stored
 * adapter is never used.
 */
package unnamed;

import com.welmenix.adapter.SearchMoreDynamicAdapter;
import com.welmenix.utils.LabelUtils;

public class SearchMoreDynamicLabelNoOpDelegate implements LabelUtils.LabelStringDelegate {
    final SearchMoreDynamicAdapter adapter;

    public SearchMoreDynamicLabelNoOpDelegate(SearchMoreDynamicAdapter searchMoreDynamicAdapter) {
        this.adapter = searchMoreDynamicAdapter;
    }

    @Override
    public void onClickLabelString(String labelString) {
    }
}

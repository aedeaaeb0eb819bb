/*
 * Tag delegate that ignores every tap. Its SearchMoreDynamicAdapter field is set but never read.
 */
package unnamed;

import com.welmenix.adapter.SearchMoreDynamicAdapter;
import com.welmenix.utils.LabelUtils;

public class SearchMoreDynamicTagNoOpDelegate implements LabelUtils.LabelStringDelegate {
    final SearchMoreDynamicAdapter adapter;

    public SearchMoreDynamicTagNoOpDelegate(SearchMoreDynamicAdapter searchMoreDynamicAdapter) {
        this.adapter = searchMoreDynamicAdapter;
    }

    @Override
    public void onClickLabelString(String tagString) {
    }
}

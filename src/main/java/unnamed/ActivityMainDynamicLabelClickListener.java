/*
 * Adapts the label-type callback of LabelFoldView to the adapter's dynamic delegate, pairing the
 * tapped label type with the row position fixed at construction.
 */
package unnamed;

import com.welmenix.adapter.ActivityMainAdapter;
import com.welmenix.views.LabelFoldView;

public class ActivityMainDynamicLabelClickListener implements LabelFoldView.OnLabelClick {

    final ActivityMainAdapter adapter;
    final int position;

    public ActivityMainDynamicLabelClickListener(ActivityMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClickType(int type) {
        // The type comes from LabelFoldView unchanged.
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(position, type);
    }
}

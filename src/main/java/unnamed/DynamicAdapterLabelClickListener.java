/*
 * Adapts the label-type callback of LabelFoldView to the DynamicAdapter delegate, pairing the
 * tapped label type with the row position fixed at construction.
 */
package unnamed;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.views.LabelFoldView;

public class DynamicAdapterLabelClickListener implements LabelFoldView.OnLabelClick {
    final DynamicAdapter adapter;
    final int position;

    public DynamicAdapterLabelClickListener(DynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClickType(int type) {
        // The type arrives from LabelFoldView and is passed through unchanged.
        DynamicAdapter.getDelegate(adapter).onClickDynamicLabel(position, type);
    }
}

/*
 * Relays a LabelFoldView type click in the list adapter to its delegate, adding the row position
 * that was fixed when the listener was built.
 */
package unnamed;

import com.welmenix.adapter.DynamicAdapter;
import com.welmenix.views.LabelFoldView;

public class DynamicLabelFoldClickListener implements LabelFoldView.OnLabelClick {
    final DynamicAdapter adapter;
    final int position;

    public DynamicLabelFoldClickListener(final DynamicAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClickType(int type) {
        DynamicAdapter.getDelegate(adapter).onClickDynamicLabel(position, type);
    }
}

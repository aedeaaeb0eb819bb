/*
 * Receives a label type from a LabelFoldView and forwards it, together with the dynamic item's row
 * position, to the adapter's dynamicDelegate.
 */
package unnamed;

import com.welmenix.adapter.PositionMainAdapter;
import com.welmenix.views.LabelFoldView;

public class PositionMainLabelTypeListener implements LabelFoldView.OnLabelClick {

    final PositionMainAdapter adapter;
    final int position;

    public PositionMainLabelTypeListener(PositionMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }



    @Override
    public void onClickType(int type) {
        adapter.dynamicDelegate.onClickDynamicLabel(position, type);
    }
}

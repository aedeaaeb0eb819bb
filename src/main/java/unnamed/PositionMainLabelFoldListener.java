/*
 * Adapts LabelFoldView's label-click callback to dynamicDelegate, pairing the type value the
 * LabelFoldView reports with the row position stored here.
 */
package unnamed;

import com.welmenix.adapter.PositionMainAdapter;
import com.welmenix.views.LabelFoldView;

public class PositionMainLabelFoldListener implements LabelFoldView.OnLabelClick {

    final PositionMainAdapter adapter;
    final int position;

    public PositionMainLabelFoldListener(PositionMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }



    @Override
    public void onClickType(int type) {
        adapter.dynamicDelegate.onClickDynamicLabel(position, type);
    }
}

package unnamed;

import com.welmenix.adapter.ActivityMainAdapter;
import com.welmenix.views.LabelFoldView;

/**
 * Passes a tap on a map card's label, with its position and label type, to the dynamic delegate.
 */
public class ActivityMainLabelFoldClickListener implements LabelFoldView.OnLabelClick {

    final ActivityMainAdapter adapter;
    final int position;

    public ActivityMainLabelFoldClickListener(ActivityMainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClickType(int type) {
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(position, type);
    }
}

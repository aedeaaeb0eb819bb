/*
 * Label-fold callback that pairs the row position captured at build time with the label index pos
 * reported by the fold view. Both are forwarded to the dynamic delegate's label handler.
 */
package unnamed;

import com.welmenix.adapter.LabelFilmMainAdapter;
import com.welmenix.views.LabelFoldView;

public class LabelFoldTypeClickListener implements LabelFoldView.OnLabelClick {

    final LabelFilmMainAdapter adapter;

    final int position;

    public LabelFoldTypeClickListener(final LabelFilmMainAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClickType(int pos) {
        LabelFilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(this.position, pos);
    }
}

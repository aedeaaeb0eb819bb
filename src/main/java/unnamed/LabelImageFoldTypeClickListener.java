/*
 * Label-fold callback for image rows. It forwards the captured row position together with the
 * label index pos chosen in the fold view to the dynamic delegate.
 */
package unnamed;

import com.welmenix.adapter.LabelFilmMainAdapter;
import com.welmenix.views.LabelFoldView;

public class LabelImageFoldTypeClickListener implements LabelFoldView.OnLabelClick {

    final LabelFilmMainAdapter adapter;

    final int position;

    public LabelImageFoldTypeClickListener(final LabelFilmMainAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClickType(int pos) {
        LabelFilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(this.position, pos);
    }
}

/*
 * Click handler that reports a label tap for the captured row position to the adapter's dynamic
 * delegate.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;

public class LabelDynamicLabelClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    final int position;

    public LabelDynamicLabelClickListener(final LabelFilmMainAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The second argument is fixed at 2 here. The fold-view listeners instead pass the tapped
        // index pos to the same method.
        LabelFilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicLabel(this.position, 2);
    }
}

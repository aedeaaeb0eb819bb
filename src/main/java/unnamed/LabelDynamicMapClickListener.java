/*
 * Click handler that tells the adapter's dynamic delegate a map was tapped, for the row position
 * fixed when the listener was built.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;

public class LabelDynamicMapClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    final int position;

    public LabelDynamicMapClickListener(final LabelFilmMainAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the position is sent; the clicked view is not passed on.
        LabelFilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicMap(this.position);
    }
}

/*
 * Click handler that forwards the clicked view and the captured row position to the dynamic
 * delegate's location-collect callback.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.welmenix.adapter.LabelFilmMainAdapter;

public class LabelDynamicLocationCollectClickListener implements OnClickListener {

    final LabelFilmMainAdapter adapter;

    final int position;

    public LabelDynamicLocationCollectClickListener(final LabelFilmMainAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Unlike the map listener, this passes the tapped view v, placed ahead of the position.
        LabelFilmMainAdapter.getDynamicDelegate(adapter).onClickDynamicLocationCollect(v, this.position);
    }
}

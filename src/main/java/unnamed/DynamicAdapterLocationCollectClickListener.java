/*
 * Forwards a click on a row's location-collect control to the DynamicAdapter delegate.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;

public class DynamicAdapterLocationCollectClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    final int position;

    public DynamicAdapterLocationCollectClickListener(DynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view comes first and the position second, the reverse of the argument order
        // used by the praise and share callbacks.
        DynamicAdapter.getDelegate(adapter).onClickDynamicLocationCollect(v, position);
    }
}

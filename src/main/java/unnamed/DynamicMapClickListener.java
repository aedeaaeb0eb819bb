/*
 * Tells the list adapter's delegate which row's map was tapped, using the position stored when
 * this listener was created.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;

public class DynamicMapClickListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    final int position;

    public DynamicMapClickListener(final DynamicAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        DynamicAdapter.getDelegate(adapter).onClickDynamicMap(position);
    }
}

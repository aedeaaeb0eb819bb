/*
 * Reports a click on a row's label view to the list adapter's delegate as label type 2 for the
 * position captured at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;

public class DynamicLabelViewClickListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    final int position;

    public DynamicLabelViewClickListener(final DynamicAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        DynamicAdapter.getDelegate(adapter).onClickDynamicLabel(position, 2);
    }
}

/*
 * Turns any click into a call to the adapter delegate's onPassedItemMoreClick. The clicked view is
 * ignored and no row data is passed.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulActivityAdapter;

public class PositionWonderfulMoreClickListener implements View.OnClickListener {
    final PositionWonderfulActivityAdapter adapter;

    public PositionWonderfulMoreClickListener(PositionWonderfulActivityAdapter positionWonderfulActivityAdapter) {
        this.adapter = positionWonderfulActivityAdapter;
    }

    @Override
    public void onClick(View v) {
        // The delegate is looked up from the adapter at click time, not stored at construction.
        PositionWonderfulActivityAdapter.getDelegate(this.adapter).onPassedItemMoreClick();
    }
}

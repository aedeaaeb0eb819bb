/*
 * Forwards a click on one row to the PositionWonderfulActivityAdapter delegate as
 * onPassedItemClick, passing the row position fixed at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulActivityAdapter;

public class PositionWonderfulItemClickListener implements View.OnClickListener {
    final PositionWonderfulActivityAdapter adapter;
    /**
     * The index is frozen when the listener is built and is never recomputed from the view.
     */
    final int position;

    public PositionWonderfulItemClickListener(PositionWonderfulActivityAdapter positionWonderfulActivityAdapter, int position) {
        this.adapter = positionWonderfulActivityAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PositionWonderfulActivityAdapter.getDelegate(this.adapter).onPassedItemClick(this.position);
    }
}

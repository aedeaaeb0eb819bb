/*
 * Reports a row click to the PositionWonderfulMoreActivityAdapter delegate through
 * onLinearItemClick, using the position captured when the listener was created for that row.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulMoreActivityAdapter;

public class PositionWonderfulMoreItemClickListener implements View.OnClickListener {
    final PositionWonderfulMoreActivityAdapter adapter;
    final int position;

    public PositionWonderfulMoreItemClickListener(PositionWonderfulMoreActivityAdapter positionWonderfulMoreActivityAdapter, int position) {
        this.adapter = positionWonderfulMoreActivityAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view argument is unused, so only the stored position identifies which row was
        // clicked.
        PositionWonderfulMoreActivityAdapter.getDelegate(this.adapter).onLinearItemClick(this.position);
    }
}

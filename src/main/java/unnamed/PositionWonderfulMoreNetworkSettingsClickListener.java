/*
 * Routes a click to the PositionWonderfulMoreActivityAdapter delegate's onClickNetworkSettings and
 * ignores which view was clicked.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulMoreActivityAdapter;

public class PositionWonderfulMoreNetworkSettingsClickListener implements View.OnClickListener {
    /**
     * This field is held only so the delegate can be reached when the click happens.
     */
    final PositionWonderfulMoreActivityAdapter adapter;

    public PositionWonderfulMoreNetworkSettingsClickListener(PositionWonderfulMoreActivityAdapter positionWonderfulMoreActivityAdapter) {
        this.adapter = positionWonderfulMoreActivityAdapter;
    }

    @Override
    public void onClick(View v) {
        PositionWonderfulMoreActivityAdapter.getDelegate(this.adapter).onClickNetworkSettings();
    }
}

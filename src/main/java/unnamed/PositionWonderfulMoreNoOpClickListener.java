/*
 * Gives a view a click handler that deliberately has no effect. The stored
 * PositionWonderfulMoreActivityAdapter is kept but never read.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulMoreActivityAdapter;

public class PositionWonderfulMoreNoOpClickListener implements View.OnClickListener {
    final PositionWonderfulMoreActivityAdapter adapter;

    public PositionWonderfulMoreNoOpClickListener(PositionWonderfulMoreActivityAdapter positionWonderfulMoreActivityAdapter) {
        this.adapter = positionWonderfulMoreActivityAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}

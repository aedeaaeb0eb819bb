/*
 * Click listener whose onClick does nothing. Its PositionWonderfulActivityAdapter field is
 * assigned but never used in the handler.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulActivityAdapter;

public class PositionWonderfulNoOpClickListener implements View.OnClickListener {
    final PositionWonderfulActivityAdapter adapter;

    public PositionWonderfulNoOpClickListener(PositionWonderfulActivityAdapter positionWonderfulActivityAdapter) {
        this.adapter = positionWonderfulActivityAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}

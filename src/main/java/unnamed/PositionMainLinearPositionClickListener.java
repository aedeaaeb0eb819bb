/*
 * Forwards a click on the position section to PositionMainAdapter's delegate, handing over the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainLinearPositionClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainLinearPositionClickListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onLinearPositionClick(view);
    }
}

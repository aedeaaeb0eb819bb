/*
 * Forwards a click on the visitor section to PositionMainAdapter's delegate via
 * onLinearVisitorClick, passing the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainVisitorClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainVisitorClickListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onLinearVisitorClick(view);
    }
}

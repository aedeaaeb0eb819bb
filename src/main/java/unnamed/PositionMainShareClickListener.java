/*
 * Forwards a click on the share section to PositionMainAdapter's delegate via onLinearShareClick,
 * passing the clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainShareClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainShareClickListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onLinearShareClick(view);
    }
}

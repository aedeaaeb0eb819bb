/*
 * Forwards a click on a wonderful-activity item to the delegate's
 * onPositionWonderfulActivityItemClick, passing the clicked view but no position.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainWonderfulItemClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainWonderfulItemClickListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onPositionWonderfulActivityItemClick(view);
    }
}

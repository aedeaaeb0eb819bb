/*
 * Forwards a click to PositionMainAdapter's delegate through onPraiseClick, passing the clicked
 * view; no position is carried.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainPraiseClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainPraiseClickListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onPraiseClick(view);
    }
}

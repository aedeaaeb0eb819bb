/*
 * Forwards a click to PositionMainAdapter's delegate through onMoreClick, passing the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainMoreClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainMoreClickListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onMoreClick(view);
    }
}

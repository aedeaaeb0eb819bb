/*
 * Forwards a click on the praised section to the delegate's onLinearPraisedClick, handing over the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainPraisedClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainPraisedClickListener(PositionMainAdapter adapter){
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onLinearPraisedClick(view);
    }
}

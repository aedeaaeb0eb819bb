/*
 * Forwards a click on the introduce section to PositionMainAdapter's delegate, passing the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainIntroduceClickListener implements View.OnClickListener {

    final PositionMainAdapter adapter;

    public PositionMainIntroduceClickListener(PositionMainAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        adapter.delegate.onLinearIntroduceClick(view);
    }
}

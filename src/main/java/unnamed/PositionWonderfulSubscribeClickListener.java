/*
 * Passes a click on the subscribe control to PositionWonderfulActivityAdapter's delegate, cast to
 * ImageLoadingButton.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulActivityAdapter;
import com.welmenix.views.button.ImageLoadingButton;

public class PositionWonderfulSubscribeClickListener implements View.OnClickListener {

    final PositionWonderfulActivityAdapter adapter;

    public PositionWonderfulSubscribeClickListener(PositionWonderfulActivityAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        // The clicked view must be an ImageLoadingButton, otherwise the cast throws
        // ClassCastException.
        adapter.delegate.onSubscribeItemClick((ImageLoadingButton) view);
    }
}

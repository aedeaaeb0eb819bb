/*
 * Sends a click on a dynamic item's share button to dynamicDelegate with the row position and the
 * holder's share button.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionMainAdapter;

public class PositionMainShareButtonListener implements View.OnClickListener {

    final PositionMainAdapter adapter;
    final int position;
    final PositionMainAdapter.DynamicItemHolder holder;

    public PositionMainShareButtonListener(PositionMainAdapter adapter, int position, PositionMainAdapter.DynamicItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        // Passes the holder's dynamicItemShareButton, which is a different object from the clicked
        // view if this listener is attached elsewhere.
        adapter.dynamicDelegate.onClickDynamicShare(position, holder.dynamicItemShareButton);
    }
}

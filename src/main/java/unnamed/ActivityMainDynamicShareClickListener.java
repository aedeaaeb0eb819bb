/*
 * Routes a click on a dynamic item's share control to the adapter's dynamic delegate. It passes
 * the row position and the holder's share button, both captured at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

public class ActivityMainDynamicShareClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;
    final int position;
    final ActivityMainAdapter.DynamicItemHolder holder;

    public ActivityMainDynamicShareClickListener(ActivityMainAdapter adapter, int position, ActivityMainAdapter.DynamicItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is final, so this listener reports the position it was built with even if
        // its row is later rebound.
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicShare(position, holder.dynamicItemShareButton);
    }
}

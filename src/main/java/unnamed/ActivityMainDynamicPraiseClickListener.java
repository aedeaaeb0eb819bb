/*
 * Routes a click on a dynamic item's praise control to the adapter's dynamic delegate. It passes
 * the row position and the holder's praise button, both captured at construction.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.ActivityMainAdapter;

public class ActivityMainDynamicPraiseClickListener implements View.OnClickListener {

    final ActivityMainAdapter adapter;
    final int position;
    final ActivityMainAdapter.DynamicItemHolder holder;

    public ActivityMainDynamicPraiseClickListener(ActivityMainAdapter adapter, int position, ActivityMainAdapter.DynamicItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The button is read from the holder when the click happens, so it reflects whatever view
        // the holder holds at that moment.
        ActivityMainAdapter.getDynamicDelegate(adapter).onClickDynamicPraise(position, holder.dynamicItemPraiseButton);
    }
}

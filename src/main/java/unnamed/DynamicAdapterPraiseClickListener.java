/*
 * Routes a praise-button click in a DynamicAdapter row to the adapter's delegate. It passes the
 * fixed row position and the holder's praise button.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;

public class DynamicAdapterPraiseClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    final int position;
    final DynamicAdapter.DynamicItemHolder holder;

    public DynamicAdapterPraiseClickListener(DynamicAdapter adapter, int position, DynamicAdapter.DynamicItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is final, so a reused row reports the position this listener was built
        // with.
        DynamicAdapter.getDelegate(adapter).onClickDynamicPraise(position, holder.dynamicItemPraiseButton);
    }
}

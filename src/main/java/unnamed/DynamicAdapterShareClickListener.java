/*
 * Routes a share-button click in a DynamicAdapter row to the adapter's delegate. It passes the
 * fixed row position and the holder's share button.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;

public class DynamicAdapterShareClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    final int position;
    final DynamicAdapter.DynamicItemHolder holder;

    public DynamicAdapterShareClickListener(DynamicAdapter adapter, int position, DynamicAdapter.DynamicItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The button is read from the holder at click time, not cached when the listener is built.
        DynamicAdapter.getDelegate(adapter).onClickDynamicShare(position, holder.dynamicItemShareButton);
    }

}

/*
 * Routes a comment-button click in a DynamicAdapter row to the adapter's delegate. It passes the
 * position captured at construction and the holder's comment button.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicAdapter;

public class DynamicAdapterCommentClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    final int position;
    final DynamicAdapter.DynamicItemHolder holder;

    public DynamicAdapterCommentClickListener(DynamicAdapter adapter, int position, DynamicAdapter.DynamicItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The button is read from the holder when the click happens, so it is whichever view the
        // holder holds then.
        DynamicAdapter.getDelegate(adapter).onClickDynamicComment(position, holder.dynamicItemCommentButton);
    }
}

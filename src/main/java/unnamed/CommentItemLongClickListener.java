/*
 * Forwards long presses on comment rows to the pager adapter's delegate, skipping the row at index
 * commentData.size().
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public CommentItemLongClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != adapter.commentData.size()) {
            adapter.mDelegate.onLongClickItemDynamicDetailComment(position);
        }
        // Returns true even for the skipped row, so every long press is consumed and no ordinary
        // click follows it.
        return true;
    }
}

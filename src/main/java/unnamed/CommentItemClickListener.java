/*
 * Forwards taps on comment rows to the pager adapter's delegate by row index, but ignores the row
 * whose index equals the comment count.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.adapter.DynamicDetailViewPagerAdapter;

public class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicDetailViewPagerAdapter adapter;

    public CommentItemClickListener(final DynamicDetailViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 5 comments, positions 0 to 4 are forwarded and position 5 is dropped.
        if (position != adapter.commentData.size()) {
            adapter.mDelegate.onClickItemDynamicDetailComment(position);
        }
    }
}

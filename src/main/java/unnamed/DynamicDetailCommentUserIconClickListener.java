/*
 * Reports a tap on a comment author's icon to the comment adapter's delegate, passing the fid of
 * the CommentModel bound when the listener was built.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.DynamicDetailCommentAdapter;
import com.welmenix.model.CommentModel;

public class DynamicDetailCommentUserIconClickListener implements View.OnClickListener {
    final DynamicDetailCommentAdapter adapter;
    /**
     * Captured per row; its getFid() is read at click time, not at construction.
     */
    final CommentModel model;

    public DynamicDetailCommentUserIconClickListener(final DynamicDetailCommentAdapter adapter, final CommentModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(final View view) {
        DynamicDetailCommentAdapter.getDelegate(adapter).onClickDynamicDetailCommentUserIcon(model.getFid());
    }
}

/*
 * Switches the detail pager to page 1 and sets comment style 4, but only from style 2. The send
 * button reverses both while in style 4.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.DynamicDetailActivity;

public class CommentTabClickListener implements View.OnClickListener {
    final DynamicDetailActivity activity;

    public CommentTabClickListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击评论
        if (this.activity.mCommentStyle == 2) {
            DynamicDetailActivity.getViewPager(this.activity).setCurrentItem(1);
            DynamicDetailActivity.setCommentStyle(this.activity, 4);
        }
    }
}

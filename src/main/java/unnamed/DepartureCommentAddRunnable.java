/*
 * Refreshes the departure detail's comment page after SendCommentCallBack has put a new comment at
 * the head of the list, then shows page 1.
 */
package unnamed;

import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.triphare.R;

class DepartureCommentAddRunnable implements Runnable {
    final SendCommentCallBack sendCallBack;

    DepartureCommentAddRunnable(SendCommentCallBack sendCommentCallBack) {
        this.sendCallBack = sendCommentCallBack;

    }

    @Override
    public void run() {
        // A size of 1 means the list was empty before this send. In that case the comment page
        // view is inflated and added, and the pager adapter is notified, before page 1 is
        // selected.
        if (DynamicDetailActivity.getDepartureDetail(this.sendCallBack.clickListener.activity)
                .getCmComment().size() == 1) {
            DynamicDetailActivity.getViewList(this.sendCallBack.clickListener.activity)
                    .add(
                            DynamicDetailActivity.getInflater(this.sendCallBack.clickListener.activity)
                            .inflate(
                                    R.layout.view_dynamic_detail_comment,
                                    null));
            this.sendCallBack.clickListener.activity.adapter.notifyDataSetChanged();
        }
        this.sendCallBack.clickListener.activity.adapter.commentNotifyDataSetChanged();
        DynamicDetailActivity.getViewPager(this.sendCallBack.clickListener.activity)
                .setCurrentItem(1);
    }
}

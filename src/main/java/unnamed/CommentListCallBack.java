/*
 * Receives a page of comments for the open dynamic detail and appends it to the comment list the
 * activity already holds. The note detail is used for types 1 and 2 and the departure detail
 * otherwise. The page number advances only when the page brings items, and the adapter's loading
 * is stopped on every outcome.
 */
package unnamed;

import com.welmenix.engine.GetCommentList1038Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.CommentModel;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

import java.util.List;

public class CommentListCallBack extends HttpRequestCallBack {
    final DynamicDetailActivity activity;

    public CommentListCallBack(final DynamicDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onError(Throwable ex,
                        boolean isOnCallback) {
        super.onError(ex,
                isOnCallback);
        // A failed request sets loading state 2 and stops loading, leaving the page number
        // unchanged.
        this.activity.adapter.loadingComplete(2);
        this.activity.adapter.stopLoading();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        String str = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(str);
        // A null parse result and an empty one take the same branch below.
        List<CommentModel> list = GetCommentList1038Engine.parseResult(str);
        if (list != null && list.size() > 0) {
            // The page counter moves only after a non-empty page, so an empty reply does not skip
            // a page.
            DynamicDetailActivity.incrementPageNumber(this.activity);
            if (DynamicDetailActivity
                    .getDynamicType(this.activity) == 1
                    || DynamicDetailActivity
                    .getDynamicType(this.activity) == 2) {
                DynamicDetailActivity.getNoteDetail(this.activity)
                        .getCmComment().addAll(list);
                this.activity.adapter.commentNotifyDataSetChanged();
            } else {
                DynamicDetailActivity
                        .getDepartureDetail(this.activity).getCmComment()
                        .addAll(list);
                this.activity.adapter.commentNotifyDataSetChanged();
            }
        } else if (DynamicDetailActivity
                .getDynamicType(this.activity) == 1 || DynamicDetailActivity
                .getDynamicType(this.activity) == 2) {
            if (DynamicDetailActivity.getNoteDetail(this.activity)
                    .getCmComment() != null
                    && DynamicDetailActivity.getNoteDetail(this.activity)
                    .getCmComment().size() > 0) {
                this.activity.adapter.loadingComplete(0);
            }
        } else if (DynamicDetailActivity
                .getDepartureDetail(this.activity).getCmComment() != null
                && DynamicDetailActivity
                .getDepartureDetail(this.activity).getCmComment()
                .size() > 0) {
            this.activity.adapter.loadingComplete(0);
        }
        this.activity.adapter.stopLoading();
    }
}

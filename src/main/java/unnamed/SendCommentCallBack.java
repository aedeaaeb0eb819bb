/*
 * Tracks one comment send started by CommentSendClickListener. The send button is made unclickable
 * when the request starts and clickable again when it ends, and the reply target is cleared on
 * both outcomes. On success the new comment id is parsed and a local CommentModel is built from
 * the stored user profile. The comment is put at the head of the note or departure detail's list
 * and the comment count is raised by one. An add runnable is then scheduled after 500 ms and an
 * UpdateDynamicEvent is posted.
 */
package unnamed;

import android.os.Handler;

import com.welmenix.engine.SendComment1027Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.CommentModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;

class SendCommentCallBack extends HttpRequestCallBack {
    final CommentSendClickListener clickListener;
    /**
     * Holds the text as built by the click listener, before toUTF8, including the reply prefix for
     * replies.
     */
    final String commentText;

    SendCommentCallBack(final CommentSendClickListener commentSendClickListener,
                        String commentText) {
        this.clickListener = commentSendClickListener;
        this.commentText = commentText;
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // Blocking clicks while the request runs keeps a second tap from sending the same comment
        // again.
        DynamicDetailActivity.getCommentSendButton(this.clickListener.activity).setClickable(false);

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        DynamicDetailActivity.getCommentSendButton(this.clickListener.activity).setClickable(true);
        // Clearing the reply target on failure means the next send is a top-level comment unless a
        // target is set again.
        DynamicDetailActivity.setComment(this.clickListener.activity, null);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The box closes and the button is re-enabled before parsing, so both happen even when no
        // id comes back.
        this.clickListener.activity.closeCommentBox();
        DynamicDetailActivity.getCommentSendButton(this.clickListener.activity).setClickable(true);
        String str = EncodeUtils.removeBOM(result);
        ScreenOutput.logI(str);
        String cid = SendComment1027Engine.parseResult(str);
        // With a null id, no comment is added and no count changes, but the reply target is still
        // cleared below.
        if (cid != null) {
            CommentModel comment = new CommentModel();
            comment.setFu(SPUtils.getString(
                    this.clickListener.activity,
                    SPUtils.PERSIONINFO_ICONPATH, ""));
            comment.setFid(SPUtils.getString(this.clickListener.activity,
                    SPUtils.USERGUID, ""));
            comment.setNn(SPUtils.getString(this.clickListener.activity,
                    SPUtils.PERSIONINFO_NICKNAME, ""));
            comment.setGd((SPUtils.getString(this.clickListener.activity,
                    SPUtils.PERSIONINFO_GENDER, "0")));
            comment.setCid(cid);
            comment.setRt("刚刚");
            comment.setCt(this.commentText);
            // oid is the reply target's fid, or empty for a top-level comment. It must be read
            // before the target is set to null at the end of this method.
            comment.setOid(DynamicDetailActivity.getComment(this.clickListener.activity) != null ? DynamicDetailActivity.getComment(this.clickListener.activity).getFid()
                    : "");
            // Types 1 and 2 update the note detail and any other type updates the departure
            // detail, matching the choice made when sending.
            if (DynamicDetailActivity.getDynamicType(this.clickListener.activity) == 1
                    || DynamicDetailActivity.getDynamicType(this.clickListener.activity) == 2) {
                DynamicDetailActivity.getNoteDetail(
                        this.clickListener.activity).getCmComment().add(0, comment);
                // The count rises by one, e.g. 5 to 6, and the event below carries 6.
                DynamicDetailActivity.getNoteDetail(this.clickListener.activity).setCm(
                        DynamicDetailActivity.getNoteDetail(this.clickListener.activity).getCm() + 1);
                // The runnable runs 500 ms later and adds the comment page when this was the first
                // comment.
                new Handler()
                        .postDelayed(new NoteCommentAddRunnable(this), 500);
                BusProvider.getInstance().post(
                        new UpdateDynamicEvent(
                                0, DynamicDetailActivity
                                .getNoteDetail(this.clickListener.activity).getTid(),
                                DynamicDetailActivity.getNoteDetail(this.clickListener.activity)
                                        .getCm(), DynamicDetailActivity.getNoteDetail(
                                this.clickListener.activity).getPr(),
                                DynamicDetailActivity.getNoteDetail(this.clickListener.activity)
                                        .getPy()));
            } else {
                DynamicDetailActivity.getDepartureDetail(this.clickListener.activity)
                        .getCmComment().add(0, comment);
                DynamicDetailActivity.getDepartureDetail(this.clickListener.activity).setCm(
                        DynamicDetailActivity.getDepartureDetail(this.clickListener.activity).getCm() + 1);
                new Handler().postDelayed(new DepartureCommentAddRunnable(
                        this), 500);
                BusProvider.getInstance().post(
                        new UpdateDynamicEvent(
                                0,
                                DynamicDetailActivity.getDepartureDetail(
                                        this.clickListener.activity).getSid(), DynamicDetailActivity
                                .getDepartureDetail(this.clickListener.activity).getCm(),
                                DynamicDetailActivity.getDepartureDetail(this.clickListener.activity)
                                        .getPr(), DynamicDetailActivity
                                .getDepartureDetail(this.clickListener.activity).getPy()));
            }
        }
        DynamicDetailActivity.setComment(this.clickListener.activity, null);
    }

}

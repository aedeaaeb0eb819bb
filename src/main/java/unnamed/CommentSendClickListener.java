/*
 * Handles the send button of the dynamic detail screen according to the activity's comment style.
 * In style 3 it checks the typed text and builds the request parameters, either for a reply to the
 * selected comment or for a top-level comment on the note or departure detail. It then starts
 * SendComment1027Engine with a SendCommentCallBack. In style 4 it returns the pager to page 0 and
 * sets style 2, undoing what CommentTabClickListener does.
 */
package unnamed;

import android.view.View;

import com.welmenix.engine.SendComment1027Engine;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringCodeUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentSendClickListener implements View.OnClickListener {
    final DynamicDetailActivity activity;

    public CommentSendClickListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击发送评论按钮
        switch (this.activity.mCommentStyle) {
            case 3:
                // 点击发送评论
                if (DynamicDetailActivity.getCommentEdit(this.activity).getText()
                        .toString().trim().length() > 0) {
                    String dc;
                    // 请求评论
                    Map<String, Object> map = new HashMap<String, Object>();
                    // A non-null comment on the activity means a reply, so its fid and cid are
                    // sent and the text gets a prefix. For example, nickname A and text ok give
                    // 回复@A[@]ok.
                    if (DynamicDetailActivity.getComment(this.activity) != null) {
                        // 回复某条评论
                        map.put("fid", DynamicDetailActivity
                                .getComment(this.activity).getFid());
                        map.put("cid", DynamicDetailActivity
                                .getComment(this.activity).getCid());
                        // Line breaks are removed from the text, so hi, a newline and there become
                        // hithere.
                        dc = "回复@"
                                + DynamicDetailActivity.getComment(this.activity)
                                .getNn()
                                + "[@]"
                                + DynamicDetailActivity
                                .getCommentEdit(this.activity)
                                .getText()
                                .toString()
                                .replaceAll("(\r\n|\r|\n|\n\r)", "");
                        map.put("dc", StringCodeUtils.toUTF8(dc));
                        map.put("ty", "2");
                    } else {
                        // Without a reply target, ty is 1 with the note's tid for types 1 and 2,
                        // and 0 with the departure's sid otherwise.
                        if (DynamicDetailActivity.getDynamicType(this.activity) == 2
                                || DynamicDetailActivity.getDynamicType(this.activity) == 1) {
                            map.put("fid", DynamicDetailActivity
                                    .getNoteDetail(this.activity).getFid());
                            map.put("cid", DynamicDetailActivity
                                    .getNoteDetail(this.activity).getTid());
                            map.put("ty", "1");
                        } else {
                            map.put("fid", DynamicDetailActivity
                                    .getDepartureDetail(this.activity).getFid());
                            map.put("cid", DynamicDetailActivity
                                    .getDepartureDetail(this.activity).getSid());
                            map.put("ty", "0");
                        }
                        dc = DynamicDetailActivity.getCommentEdit(this.activity)
                                .getText().toString()
                                .replaceAll("(\r\n|\r|\n|\n\r)", "");
                        map.put("dc", StringCodeUtils.toUTF8(dc));
                    }
                    // oid and tid always name the detail itself, for replies as well.
                    if (DynamicDetailActivity.getDynamicType(this.activity) == 2
                            || DynamicDetailActivity.getDynamicType(this.activity) == 1) {
                        map.put("oid", DynamicDetailActivity
                                .getNoteDetail(this.activity).getFid());
                        map.put("tid", DynamicDetailActivity
                                .getNoteDetail(this.activity).getTid());
                    } else {
                        map.put("oid", DynamicDetailActivity
                                .getDepartureDetail(this.activity).getFid());
                        map.put("tid", DynamicDetailActivity
                                .getDepartureDetail(this.activity).getSid());
                    }
                    // dc is passed as built here, before toUTF8, so the callback can show it in
                    // the comment it adds locally.
                    SendComment1027Engine.getResult(new SendCommentCallBack(
                            this, dc), map, this.activity);
                } else {
                    ScreenOutput.makeLong(this.activity, "评论内容不能为空");
                }
                break;
            case 4:
                // Style 4 is set by CommentTabClickListener after it moves the pager to page 1.
                DynamicDetailActivity.getViewPager(this.activity).setCurrentItem(
                        0);
                DynamicDetailActivity.setCommentStyle(this.activity, 2);
                break;
            default:
                break;
        }
    }
}

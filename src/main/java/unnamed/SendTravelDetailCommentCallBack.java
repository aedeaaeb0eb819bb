/*
 * Handles the reply to posting a comment on CommentTravelDetailActivity. When ce accepts the
 * BOM-stripped body, the editor and reply target are reset and the comments reload at once; a
 * failed request shows a short failure toast.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.CommentTravelDetailActivity;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

/**
 * After a comment is accepted the editor is emptied, the reply target dropped, the keyboard closed
 * (runnable) and the list reloaded from page 1.
 */
public class SendTravelDetailCommentCallBack extends HttpRequestCallBack {
	final CommentTravelDetailActivity activity;

	public SendTravelDetailCommentCallBack(CommentTravelDetailActivity outer, CommentTravelDetailActivity context) {
		super(context);
		this.activity = outer;
	}

	/**
	 * The empty override makes no super call, so the base class's start handling does not run.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		super.onFailure(exception, msg);
		ScreenOutput.makeShort(activity, "评论发送失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		super.onSuccess(result);
		String JsonStr = Utility.removeBOM(result.result);
		ScreenOutput.logI(JsonStr);
		if (activity.ce.booleanResult(JsonStr, activity)) {
			CommentTravelDetailActivity.getCommentEditText(activity).setText("");
			activity.commentFocus = -1;
			activity.editHintTextString = "请输入评论内容";
			CommentTravelDetailActivity.getCommentEditText(activity).setHint(activity.editHintTextString);
			activity.handler.post(activity.runnable);
			// Page, comment flag and loading type are set before getTravelDetailComment, so that
			// request starts at page 1 as a refresh.
			activity.nPage = 1;
			activity.isCommentPlus = true;
			activity.loadingType = activity.LOADINGREFRESH;
			activity.getTravelDetailComment();
		}
	}
}

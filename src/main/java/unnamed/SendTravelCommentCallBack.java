/*
 * Handles the reply to posting a comment on CommentTravelActivity. The screen is reset only when
 * the comment engine ce accepts the BOM-stripped body, and a failed request shows a short failure
 * toast.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.CommentTravelActivity;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.Utility;

/**
 * After a comment is accepted the editor is emptied, the reply target dropped, the keyboard closed
 * and the list reloaded from page 1 a second later (delayedTask).
 */
public class SendTravelCommentCallBack extends HttpRequestCallBack {
	final CommentTravelActivity activity;

	/**
	 * outer is the activity whose fields and views are changed; context goes only to the base
	 * class.
	 */
	public SendTravelCommentCallBack(CommentTravelActivity outer, CommentTravelActivity context) {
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
			CommentTravelActivity.getCommentEditor(activity).setText("");
			// commentFocus -1 and the default hint return the editor to a new comment instead of a
			// reply.
			activity.commentFocus = -1;
			activity.editHintTextString = "请输入评论内容";
			CommentTravelActivity.getCommentEditor(activity).setHint(activity.editHintTextString);
			activity.isInput = false;
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(CommentTravelActivity.getCommentEditor(activity).getWindowToken(), 0);
			activity.handler.postDelayed(activity.delayedTask, 1000);
		}
	}
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.CommentTravelDetailActivity;

/**
 * A touch on the list closes an open keyboard. An empty reply is dropped with it, as on back.
 */
public class ListTouchListener implements View.OnTouchListener {
	final CommentTravelDetailActivity activity;

	public ListTouchListener(CommentTravelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.isInput) {
			activity.runnable.run();
			if (activity.editHintTextString.indexOf("@") != -1
					&& CommentTravelDetailActivity.getCommentEditText(activity).getText().toString().length() == 0) {
				activity.commentFocus = -1;
				activity.editHintTextString = "请输入评论内容";
				CommentTravelDetailActivity.getCommentEditText(activity).setHint(activity.editHintTextString);
			}
		}
		return false;
	}
}

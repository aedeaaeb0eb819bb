/*
 * While comment input is active, a touch on the list clears isInput, hides the soft keyboard using
 * the comment editor's window token, and may reset the reply state.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.triphare.CommentTravelActivity;

/**
 * A touch on the list closes an open keyboard. An empty reply is dropped with it, as on back.
 */
public class ListViewTouchListener implements View.OnTouchListener {
	final CommentTravelActivity activity;

	public ListViewTouchListener(CommentTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.isInput) {
			// Cleared first, so later touches skip this block until input becomes active again.
			activity.isInput = false;
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(CommentTravelActivity.getCommentEditor(activity).getWindowToken(), 0);
			// Only a hint containing "@" with an empty editor is reset; once text is typed, the
			// reply hint and commentFocus stay.
			if (activity.editHintTextString.indexOf("@") != -1
					&& CommentTravelActivity.getCommentEditor(activity).getText().toString().length() == 0) {
				activity.commentFocus = -1;
				activity.editHintTextString = "请输入评论内容";
				CommentTravelActivity.getCommentEditor(activity).setHint(activity.editHintTextString);
			}
		}
		// Returning false leaves the touch unconsumed, so the list still scrolls and handles item
		// clicks.
		return false;
	}
}

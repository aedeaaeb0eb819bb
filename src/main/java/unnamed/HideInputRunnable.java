/*
 * Runnable form, so the keyboard can be hidden from a posted task.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.triphare.CommentTravelDetailActivity;

/**
 * Closes the soft keyboard of the comment editor.
 */
public class HideInputRunnable implements Runnable {
	final CommentTravelDetailActivity activity;

	public HideInputRunnable(CommentTravelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Cleared first, so the activity treats input as closed even before the keyboard has gone.
		activity.isInput = false;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The editor's window token selects the window, and flag 0 requests a plain hide.
		imm.hideSoftInputFromWindow(CommentTravelDetailActivity.getCommentEditText(activity).getWindowToken(), 0);
	}
}

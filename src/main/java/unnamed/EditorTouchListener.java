package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.CommentTravelActivity;

/**
 * A touch on the comment editor opens the keyboard; isInput records it so back or a tap elsewhere
 * closes it first. The touch is not consumed.
 */
public class EditorTouchListener implements View.OnTouchListener {
	final CommentTravelActivity activity;

	public EditorTouchListener(CommentTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.isInput = true;
		}
		return false;
	}
}

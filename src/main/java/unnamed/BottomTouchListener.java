package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welmenix.triphare.MainDemoActivity;

/**
 * Drags the demo's bottom layout with the bottom button. The layout follows the finger and is
 * kept inside the screenW x screenH area it was given.
 */
public class BottomTouchListener implements View.OnTouchListener {
	final MainDemoActivity activity;
	final int screenW;
	final int screenH;
	private int lastX;
	private int lastY;

	public BottomTouchListener(MainDemoActivity activity, int screenW, int screenH) {
		this.activity = activity;
		this.screenW = screenW;
		this.screenH = screenH;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			LinearLayout layout = MainDemoActivity.getBottomLayout(activity);
			int left = layout.getLeft() + (int) event.getRawX() - lastX;
			int top = layout.getTop() + (int) event.getRawY() - lastY;
			left = Math.max(0, Math.min(left, screenW - layout.getWidth()));
			top = Math.max(0, Math.min(top, screenH - layout.getHeight()));
			layout.layout(left, top, left + layout.getWidth(), top + layout.getHeight());
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		default:
			break;
		}
		// Returns false so the button still gets its click.
		return false;
	}
}

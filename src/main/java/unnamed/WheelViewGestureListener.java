package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welmenix.views.date.WheelView;

public class WheelViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	public WheelViewGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public boolean onDown(MotionEvent motionevent) {
		boolean flag = true;
		// A touch during a scroll stops it at once and drops queued scroll messages; when idle the
		// touch is not consumed.
		if (WheelView.isScrollingPerformed(wheelView)) {
			WheelView.getScroller(wheelView).forceFinished(true);
			WheelView.clearMessages(wheelView);
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public boolean onFling(MotionEvent motionevent,
			MotionEvent motionevent1, float f, float f1) {
		// Absolute scroll position, e.g. item 3 at 40 px high with offset 5 gives 125.
		WheelView.setLastScrollY(wheelView, WheelView.getCurrentItemOf(wheelView) * WheelView.getItemHeightOf(wheelView) + WheelView.getScrollingOffset(wheelView));
		int i;
		int j;
		// Cyclic wheels fling without practical bounds; others stay between 0 and the height of
		// all items.
		if (wheelView.isCyclic)
			i = Integer.MAX_VALUE;
		else
			i = WheelView.getAdapterOf(wheelView).getItemsCount() * WheelView.getItemHeightOf(wheelView);
		if (wheelView.isCyclic)
            j = -i;
        else
            j = 0;
		// Vertical velocity is negated and halved, so flings travel half as far.
		WheelView.getScroller(wheelView).fling(0, WheelView.getLastScrollY(wheelView), 0, (int)(-f1) / 2, 0, 0, j, i);
		WheelView.setNextMessage(wheelView, 0);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent motionevent,
			MotionEvent motionevent1, float f, float f1) {
		WheelView.startScrolling(wheelView);
		WheelView.doScroll(wheelView, (int) (-f1));
		return true;
	}

	final WheelView wheelView;
}

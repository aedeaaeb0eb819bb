/*
 * Turns gestures into wheel motion. A down during a scroll stops the scroller and clears queued
 * messages. A drag scrolls by the negated distance. A fling starts the scroller at the current
 * pixel position and queues message 0 to animate it.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welmenix.views.date.WheelView;

public class WheelViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	public WheelViewGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		boolean handled = true;
		if (WheelView.isScrollingPerformed(wheelView)) {
			WheelView.getScroller(wheelView).forceFinished(true);
			WheelView.clearMessages(wheelView);
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		// The start Y is the item index times the item height plus the offset, so item 3 with
		// height 40 and offset 5 gives 125.
		WheelView.setLastScrollY(wheelView, WheelView.getCurrentItemOf(wheelView) * WheelView.getItemHeightOf(wheelView) + WheelView.getScrollingOffset(wheelView));
		int maxY;
		int minY;
		// A cyclic wheel gets limits of plus and minus Integer.MAX_VALUE, which leaves the fling
		// in effect unbounded. A non-cyclic wheel stays within 0 to count times item height.
		if (wheelView.isCyclic)
			maxY = Integer.MAX_VALUE;
		else
			maxY = WheelView.getAdapterOf(wheelView).getItemsCount() * WheelView.getItemHeightOf(wheelView);
		if (wheelView.isCyclic)
            minY = -maxY;
        else
            minY = 0;
		// The velocity is negated and halved, so a downward fling at 1000 px/s moves the scroller
		// at -500.
		WheelView.getScroller(wheelView).fling(0, WheelView.getLastScrollY(wheelView), 0, (int)(-velocityY) / 2, 0, 0, minY, maxY);
		WheelView.setNextMessage(wheelView, 0);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		WheelView.startScrolling(wheelView);
		WheelView.doScroll(wheelView, (int) (-distanceY));
		return true;
	}

	final WheelView wheelView;
}

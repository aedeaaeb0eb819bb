/*
 * Turns gestures on a horizontal list into list actions. Down and fling are forwarded to the view,
 * and scroll distances add up in its mNextX under the view's monitor before a layout is requested.
 * Single taps and long presses are hit-tested against the visible children, and the matching
 * adapter position and item id go to whichever of the view's listeners are set.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welmenix.views.horizontalListView.HorizontalListView;

public class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	public HorizontalListViewGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		synchronized (listView) {
            // distanceX is the previous minus the current position, so dragging left makes it
            // positive. The cast drops the fraction, so 3.7 adds 3.
            listView.mNextX += (int) distanceX;
        }
        listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		int i = 0;
		// Child i maps to adapter position leftViewIndex + 1 + i. For example, with a left index
		// of -1 the third child (i = 2) reports position 2.
		for (; i < listView.getChildCount(); i++) {
			View view = listView.getChildAt(i);
			if (isTouchInsideView(e, view)) {
				if (HorizontalListView.getOnItemClickedListener(listView) != null) {
					HorizontalListView.getOnItemClickedListener(listView).onItemClick(listView, view,
							(HorizontalListView.getLeftViewIndex(listView) + 1) + i,
							listView.mAdapter.getItemId((HorizontalListView.getLeftViewIndex(listView) + 1) + i));
				}
				if (HorizontalListView.getOnItemSelectedListener(listView) != null) {
					HorizontalListView.getOnItemSelectedListener(listView).onItemSelected(listView, view,
							(HorizontalListView.getLeftViewIndex(listView) + 1) + i,
							listView.mAdapter.getItemId((HorizontalListView.getLeftViewIndex(listView) + 1) + i));
				}
				// Only the first child that contains the point is reported. A tap that hits no
				// child reports nothing but still returns true.
				break;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Same position mapping as for taps, but only the long-click listener is notified, and a
		// press that hits no child does nothing.
		int i = listView.getChildCount();
		for (int j = 0; j < i; j++) {
			View view = listView.getChildAt(j);
			if (isTouchInsideView(e, view)) {
				if (HorizontalListView.getOnItemLongClickedListener(listView) != null) {
					HorizontalListView.getOnItemLongClickedListener(listView).onItemLongClick(listView, view,
							(HorizontalListView.getLeftViewIndex(listView) + 1) + j,
							listView.mAdapter.getItemId((HorizontalListView.getLeftViewIndex(listView) + 1) + j));
				}
				break;
			}
		}
	}
	
	/**
	 * Compares screen coordinates on both sides, the child's on-screen box against the event's raw
	 * position, so the offsets of the list's parents cancel out.
	 */
	private boolean isTouchInsideView(MotionEvent e, View view){
		Rect r =  new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int right = left + view.getWidth();
		int top = location[1];
		int bottom = top + view.getHeight();
		r.set(left, top, right, bottom);
		return r.contains((int)e.getRawX(), (int)e.getRawY());
	}
	
	final HorizontalListView listView;
}

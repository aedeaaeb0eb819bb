/*
 * Grows or shrinks the search bar as the user drags the friend list while it is scrolled to the
 * top. The drag is measured from the raw y of the last down event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.TripFriendActivity;

public class TripFriendTouchListener implements View.OnTouchListener
{
	final TripFriendActivity activity;
	private float downY;
	
	public TripFriendTouchListener(TripFriendActivity activity)
	{
		this.activity	= activity;
		downY	= 0;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		float currentY			= event.getY();
		switch (event.getAction())
		{
			//按下
			case MotionEvent.ACTION_DOWN:
				downY	= event.getRawY();
				break;
			//移动
			case MotionEvent.ACTION_MOVE:
				float tempHeight	= event.getRawY() - downY;
				// The bar is adjusted only while the first row is visible and either the bar
				// already has height or the drag points downward; the step is the drag divided by
				// 32, e.g. a 64 px drag gives 2.
				if(TripFriendActivity.getListView(activity).getFirstVisiblePosition()==0 && (TripFriendActivity.getSearchLayout(activity).getHeight()>0 || tempHeight>0))
				{
					TripFriendActivity.adjustSearchBarHeight(activity, tempHeight/32);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				break;
		}
		// Returning false leaves the event to the list, so it still scrolls normally.
		return false;
	}
}

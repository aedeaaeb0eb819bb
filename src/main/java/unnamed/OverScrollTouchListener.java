/*
 * Lets vertical drags on the friend relation list drive the search bar height while the list is
 * scrolled to its top.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.FriendRealtionActivity;

public class OverScrollTouchListener implements View.OnTouchListener {
    final FriendRealtionActivity activity;
    private float startY;
    
    public OverScrollTouchListener(FriendRealtionActivity activity) {
        this.activity = activity;
        startY = 0;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		 startY = event.getRawY();
        		 break;
			case MotionEvent.ACTION_MOVE:
				
				// Measured in raw screen pixels from the touch-down point and divided by 32. A
				// 64-pixel pull down passes 2, and a 64-pixel push up passes -2, which happens
				// only while the bar has height.
				float offsetY = event.getRawY() - startY;
				if (FriendRealtionActivity.getListView(activity).getFirstVisiblePosition() == 0 
						&& (FriendRealtionActivity.getSearchLayout(activity).getHeight() > 0 || offsetY > 0)) {
					FriendRealtionActivity.adjustSearchBarHeight(activity, offsetY / 32);
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
        }
        // Returning false leaves the list free to scroll as usual.
        return false;
    }
}

/*
 * Grows or shrinks the address-book search bar as the user drags the list. The down event records
 * the raw screen Y. Each move passes the distance since then, divided by 32, to
 * adjustSearchBarHeight. This happens only while the list shows its top row and the bar is either
 * already open or the finger moves down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welmenix.triphare.AddressBookUserListActivity;

/**
 * 通讯录列表滑动
 */
public class AddressBookPullTouchListener implements View.OnTouchListener {
    final AddressBookUserListActivity activity;
    private float downY = 0;

    public AddressBookPullTouchListener(AddressBookUserListActivity activity) {
        this.activity = activity;
        downY = 0;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {

        final float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is in screen coordinates, so the measured distance does not change as the
                // list itself moves under the finger.
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at 400 and a move to 560 give totalY 160, so the bar is adjusted
                // by 5.
                final float totalY = (event.getRawY() - downY);

                if (AddressBookUserListActivity.getUserListView(activity).getFirstVisiblePosition() == 0
                        && ((AddressBookUserListActivity.getSearchBarLayout(activity).getHeight() > 0) || totalY > 0)) {

                    AddressBookUserListActivity.adjustSearchBarHeight(activity, totalY / 32);
                }
                break;
        }

        // Returning false leaves the event to the list, so normal scrolling still happens.
        return false;
    }

}

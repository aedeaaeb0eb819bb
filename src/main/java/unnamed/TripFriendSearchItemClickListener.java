/*
 * Reports a tap on a friend search row to the TripFriendSearchAdapter delegate's onClickItem.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.TripFriendSearchAdapter;
import com.welmenix.model.UserInforModel;

public class TripFriendSearchItemClickListener implements View.OnClickListener {
    final TripFriendSearchAdapter adapter;
    final int position;
    final UserInforModel user;

    public TripFriendSearchItemClickListener(TripFriendSearchAdapter tripFriendSearchAdapter, int position, UserInforModel userInforModel) {
        this.adapter = tripFriendSearchAdapter;
        this.position = position;
        this.user = userInforModel;
    }

    @Override
    public void onClick(View v) {
        // The arguments are the captured position, the constant 2, and the captured user model.
        // The clicked view is not forwarded.
        TripFriendSearchAdapter.getDelegate(this.adapter).onClickItem(this.position, 2, this.user);
    }
}

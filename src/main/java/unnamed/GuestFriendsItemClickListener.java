/*
 * Opens a friend's main screen when a row of the guest friends list is tapped, passing the row
 * model's fid under FRIEND_ID.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.views.GuestFriendsView;

public class GuestFriendsItemClickListener implements AdapterView.OnItemClickListener {

	final GuestFriendsView view;

	public GuestFriendsItemClickListener(GuestFriendsView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The tap position indexes the friends list directly, with no one-row shift, and a null
		// entry opens nothing.
		UserInforModel model = (UserInforModel) GuestFriendsView.getFriendsList(view).get(position);
		if (model != null) {
			Intent intent = new Intent(GuestFriendsView.getViewContext(view), FriendMainActivity.class);
			intent.putExtra("FRIEND_ID", model.getFid());
			GuestFriendsView.getViewContext(view).startActivity(intent);
		}
	}

}

/*
 * Opens a friend's main screen when a row of the followed-friends list is tapped, passing the
 * friend's id in a bundle under FRIEND_ID.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.views.FollowFriendsView;

public class FollowFriendsItemClickListener implements AdapterView.OnItemClickListener {
	final FollowFriendsView view;
	
	public FollowFriendsItemClickListener(FollowFriendsView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Positions past the data list, such as a row that is not backed by data, are ignored.
		if(position < FollowFriendsView.getDataList(view).size()){
			UserInforModel model = (UserInforModel) FollowFriendsView.getDataList(view).get(position);
			// Rows without a model or without an fid open nothing.
			if(model != null && model.getFid() != null){
				Intent intent = new Intent(FollowFriendsView.getContext(view), FriendMainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("FRIEND_ID", model.getFid());
				intent.putExtras(bundle);
				FollowFriendsView.getContext(view).startActivity(intent);
			}
		}
	}

}

/*
 * Routes a choice in the message options dialog to the matching action, where the position is the
 * menu index the dialog reports.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.AddTogeterFriendsActivity;
import com.welmenix.triphare.AddTripFriendActivity;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;

class MessageOptionsMenuListener implements MessageOptionsDialog.Builder.OnMessageOptionsClickListener {
	final ChatLogMoreClickListener owner;

	MessageOptionsMenuListener(ChatLogMoreClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClickMenu(int position) {
		switch (position) {
		// Position 0 opens AddTogeterFriendsActivity with type 2 and an empty friends list.
		// Position 1 opens AddTripFriendActivity, and 2 opens the zbar CaptureActivity. Position 3
		// calls the activity's showCarouseDialog(0), and any other position is ignored.
		case 0:
			Intent intent = new Intent(owner.activity, AddTogeterFriendsActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("friends_list", new ArrayList<UserInforModel>());
			owner.activity.startActivity(intent);
			break;
		case 1:
			owner.activity.startActivity(new Intent(owner.activity, AddTripFriendActivity.class));
			break;
		case 2:
			owner.activity.startActivity(new Intent(owner.activity, CaptureActivity.class));
			break;
		case 3:
			owner.activity.showCarouseDialog(0);
			break;
		default:
			break;
		}
	}
}

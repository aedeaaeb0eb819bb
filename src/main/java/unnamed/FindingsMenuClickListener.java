/*
 * Maps the index picked in the findings message-options menu to an action on the owning
 * FindingsActivityLogined. Indexes 0 to 2 start FriendRealtionActivity, AddTripFriendActivity or
 * CaptureActivity, and 3 calls showCarouseDialog(0). Any other index does nothing.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.AddTripFriendActivity;
import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.utils.SPUtils;
import com.zbar.lib.CaptureActivity;

class FindingsMenuClickListener implements MessageOptionsDialog.Builder.OnMessageOptionsClickListener {
    final FindingsMessageClickListener owner;
    FindingsMenuClickListener(final FindingsMessageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClickMenu(int which) {
        switch(which) {
            case 0: {
                Intent intent = new Intent(owner.logined, FriendRealtionActivity.class);
                // The stored USERGUID is sent as FRIEND_ID, or an empty string when none is
                // stored. FRIEND_TYPE is always 5 on this path.
                intent.putExtra("FRIEND_ID", SPUtils.getString(owner.logined, SPUtils.USERGUID, ""));
                intent.putExtra("FRIEND_TYPE", 5);
                owner.logined.startActivity(intent);
            }
            break;
            case 1: {
                Intent addTripFriendIntent = new Intent(owner.logined, AddTripFriendActivity.class);
                owner.logined.startActivity(addTripFriendIntent);
            }
            break;
            case 2: {
                Intent openCameraIntent = new Intent(owner.logined, CaptureActivity.class);
                owner.logined.startActivity(openCameraIntent);
            }
            break;
            case 3: {
                owner.logined.showCarouseDialog(0);
            }
            break;
        }
    }
}

/*
 * Sends each options menu choice to a screen: position 0 opens the user's friend-relation page, 1
 * opens add friend, 2 opens the QR scanner, and 3 shows the activity's carousel dialog.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.AddTripFriendActivity;
import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.utils.SPUtils;
import com.zbar.lib.CaptureActivity;

class MineCenterOptionsItemListener implements MessageOptionsDialog.Builder.OnMessageOptionsClickListener{
	final MineCenterOptionsClickListener parent;
	
	MineCenterOptionsItemListener(MineCenterOptionsClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClickMenu(int position) {
		switch (position) {
		case 0://进入当前用户的好友关系页面
			Intent myIntent = new Intent(parent.activity, FriendRealtionActivity.class);
	        // If no user GUID is saved, an empty string is passed as the friend id.
	        myIntent.putExtra("FRIEND_ID",
	                SPUtils.getString(parent.activity, SPUtils.USERGUID, ""));
			myIntent.putExtra("FRIEND_TYPE", 5);
			parent.activity.startActivity(myIntent);
			break;
		case 1://我要加人,进入添加朋友页面
			Intent itAddFriendFromDynamic = new Intent(parent.activity, AddTripFriendActivity.class);
			parent.activity.startActivity(itAddFriendFromDynamic);
			break;
		case 2://扫一扫，进入二维码扫描界面
			Intent it = new Intent(parent.activity, CaptureActivity.class);
			parent.activity.startActivity(it);
			break;
		case 3:
			// Calls the activity's showCarouseDialog with argument 0.
			parent.activity.showCarouseDialog(0);
			break;
		// Any position above 3 or below 0 does nothing.
		default:
			break;
		}
		
	}
}

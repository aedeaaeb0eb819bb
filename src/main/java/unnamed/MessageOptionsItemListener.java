/*
 * Routes a tap in the more-options dialog by its position: 0 opens FriendRealtionActivity for the
 * current user, 1 opens AddTripFriendActivity, 2 opens the scan CaptureActivity, and 3 shows the
 * activity's carousel dialog with argument 0. Any other position does nothing.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.triphare.AddTripFriendActivity;
import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.utils.SPUtils;
import com.zbar.lib.CaptureActivity;

/**
 * 更多选项触发的事件监听器
 */
class MessageOptionsItemListener implements MessageOptionsDialog.Builder.OnMessageOptionsClickListener{
	final MoreOptionsClickListener owner;
		
	@Override
	public void onClickMenu(int position) {
		Intent intent;
		switch (position) {
		case 0:
			//跳转到自己的好友关系页面
			intent = new Intent(owner.activity, FriendRealtionActivity.class);
            // The user's own id comes from SPUtils.USERGUID and falls back to an empty string when
            // none is stored. FRIEND_TYPE is passed as 5.
            intent.putExtra("FRIEND_ID", SPUtils.getString(owner.activity, SPUtils.USERGUID, ""));
            intent.putExtra("FRIEND_TYPE", 5);
            owner.activity.startActivity(intent);
			break;
		case 1:
			//跳转到添加旅友
			intent = new Intent(owner.activity, AddTripFriendActivity.class);
            owner.activity.startActivity(intent);
			break;
		case 2:
			//跳转到扫一扫
			intent = new Intent(owner.activity, CaptureActivity.class);
            owner.activity.startActivity(intent);
			break;
		case 3:
			//显示轮播对话框
            owner.activity.showCarouseDialog(0);
            break;
		}
	}

    MessageOptionsItemListener(MoreOptionsClickListener listener) {
        this.owner = listener;
    }
}

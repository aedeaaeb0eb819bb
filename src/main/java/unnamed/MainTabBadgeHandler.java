/*
 * Updates the icons of two bottom tabs when a message with what 1 arrives; any other message is
 * ignored. The message tab shows its new-status icon when the chat unread count or the local
 * unread count for the current user guid is above zero. The mine tab shows its new-status icon
 * when the POSITION_SUBSCRIBE flag is true or the address-book query for that guid returns rows.
 * Each new drawable takes the size of the tab's current top drawable before it replaces it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.easemob.chat.EMChatManager;
import com.welmenix.model.AddressBookUserModel;
import com.welmenix.triphare.MainTabActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.SPUtils;

import java.util.List;

public class MainTabBadgeHandler implements Handler.Callback {

	final MainTabActivity activity;

	public MainTabBadgeHandler(MainTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// 消息
			int unreadEasemobCount = EMChatManager.getInstance()
					.getUnreadMsgsCount();
			// The local count comes from the activity's message database, filtered by the guid
			// saved in preferences, or by an empty string when no guid is saved.
			int unreadTriphareCount = MainTabActivity.getUserInforMessageDBOperator(activity)
					.queryCorrespondingUserInforMessageCount(
							SPUtils.getString(activity, SPUtils.USERGUID, ""));
			// The plain icon needs both counts to be zero or less. For example, 0 chat unread and
			// 2 local unread shows the new-status icon.
			if (unreadEasemobCount <= 0 && unreadTriphareCount <= 0) {
				// 没有任何提示
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.main_bottom_tab_button_style2);
				// setCompoundDrawables does not size the drawable, so its bounds are copied from
				// the current top drawable, index 1. That keeps the tab icon the same size, but
				// the tab must already have a top drawable.
				drawable.setBounds(
						0,
						0,
						MainTabActivity.getMsgTabButton(activity).getCompoundDrawables()[1]
								.getIntrinsicWidth(),
						MainTabActivity.getMsgTabButton(activity).getCompoundDrawables()[1]
								.getIntrinsicHeight());
				MainTabActivity.getMsgTabButton(activity).setCompoundDrawables(null, drawable, null,
						null);
			} else {
				// 有未读消息，显示新状态图标
				Drawable drawable = activity.getResources()
						.getDrawable(
								R.drawable.main_bottom_tab_button_style2_new_status);
				drawable.setBounds(
						0,
						0,
						MainTabActivity.getMsgTabButton(activity).getCompoundDrawables()[1]
								.getIntrinsicWidth(),
						MainTabActivity.getMsgTabButton(activity).getCompoundDrawables()[1]
								.getIntrinsicHeight());
				MainTabActivity.getMsgTabButton(activity).setCompoundDrawables(null, drawable, null,
						null);
			}

			boolean hasNotification = SPUtils.getBoolean(activity,
					SPUtils.POSITION_SUBSCRIBE, false);
			List<AddressBookUserModel> addressBookItemArray = MainTabActivity.getAddressBookUserDBOperator(activity)
					.queryAddressBookUserInfor(
							SPUtils.getString(activity, SPUtils.USERGUID, ""));
			// A null query result counts as zero rows.
			int addressbookUserCount = (addressBookItemArray == null ? 0
					: addressBookItemArray.size());
			// For example, a false flag with 3 address-book rows still shows the new-status icon.
			if (!hasNotification && addressbookUserCount <= 0) {
				// 没有任何提示
				// 我的tab部分
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.main_bottom_tab_button_style4);
				drawable.setBounds(
						0,
						0,
						MainTabActivity.getMineTabButton(activity).getCompoundDrawables()[1]
								.getIntrinsicWidth(),
						MainTabActivity.getMineTabButton(activity).getCompoundDrawables()[1]
								.getIntrinsicHeight());
				MainTabActivity.getMineTabButton(activity).setCompoundDrawables(null, drawable, null,
						null);
			} else {
				// 我的tab部分
				Drawable drawable = activity.getResources()
						.getDrawable(
								R.drawable.main_bottom_tab_button_style4_new_status);
				drawable.setBounds(
						0,
						0,
						MainTabActivity.getMineTabButton(activity).getCompoundDrawables()[1]
								.getIntrinsicWidth(),
						MainTabActivity.getMineTabButton(activity).getCompoundDrawables()[1]
								.getIntrinsicHeight());
				MainTabActivity.getMineTabButton(activity).setCompoundDrawables(null, drawable, null,
						null);
			}
			break;
		}
		default: {
			break;
		}
		}
		// Returning false leaves the message unconsumed for the Handler itself.
		return false;
	}
}

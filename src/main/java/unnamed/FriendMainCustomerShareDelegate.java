/*
 * Maps the option dialog of the friend main page to actions: index 0 changes the avatar, 1 changes
 * the cover background, and 2 goes back through the application's activity stack. The avatar and
 * background views are kept only to be handed to the activity's matching click handlers.
 */
package unnamed;

import android.view.View;

import com.welmenix.dialog.UmengCustomerShareDialog;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.triphare.TriphareApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FriendMainCustomerShareDelegate implements UmengCustomerShareDialog.Builder.UmengCustomerOptionDelegate {
	
	final FriendMainActivity activity;
	final View avatarView;
	final View backgroundView;

	public FriendMainCustomerShareDelegate(FriendMainActivity activity,View avatarView,View backgroundView) {
		super();
		this.activity = activity;
		this.avatarView = avatarView;
		this.backgroundView = backgroundView;
	}

	@Override
	public void onCustomerShareClick(int index) {
		// A fresh map per click carries one "menu" key for the analytics event. Index 2 records no
		// event, and any other index does nothing and leaves the dialog open.
		Map<String, String> myIdEvents = new HashMap<String, String>();
		switch (index) {
		case 0://更换头像
			myIdEvents.put("menu", "icon_person_change");
			MobclickAgent.onEvent(activity, "AQ_9", myIdEvents);
			activity.onFriendAvatorChangeClick(avatarView);
			// In each handled branch the dialog is closed only after its action has been started.
			activity.closeUmengCustomerDialog();
			break;
		case 1://更换封面
			myIdEvents.put("menu", "background_change");
			MobclickAgent.onEvent(activity, "AQ_9", myIdEvents);
			activity.onFriendBackgroundChangeClick(backgroundView);
			activity.closeUmengCustomerDialog();
			break;
		case 2://返回
			((TriphareApplication) activity.getApplication()).removeActivity(-1);
			activity.closeUmengCustomerDialog();
			break;
		}
	}

}

/*
 * Logs analytics for the action sheet of the friend photo page and handles its buttons. Button 0
 * logs and returns home through the application's activity stack, and button 1 only logs a cancel.
 * A dismissal logs a cancel event only when isCancel is true; otherwise it logs nothing.
 */
package unnamed;

import com.welmenix.triphare.FriendPhotoActivity;
import com.welmenix.triphare.TriphareApplication;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FriendPhotoActionSheetListener implements ActionSheet.ActionSheetListener {
	
	final FriendPhotoActivity activity;
	
	public FriendPhotoActionSheetListener(FriendPhotoActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		if (!isCancel) return;
		Map<String, String> myIdEvents = new HashMap<String, String>();
		myIdEvents.put("menu", "cancel");
		MobclickAgent.onEvent(activity, "AP_1", myIdEvents);
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> myIdEvents = new HashMap<String, String>();
		switch (index) {
		case 0:
			myIdEvents.put("menu", "back_to_home");
			MobclickAgent.onEvent(activity, "AP_1", myIdEvents);
			((TriphareApplication) activity.getApplication()).removeActivity(-1);
			break;
		
		case 1:// 取消
			myIdEvents.put("menu", "cancel");
			MobclickAgent.onEvent(activity, "AP_1", myIdEvents);
			break;
		}
	}

}

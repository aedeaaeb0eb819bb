/*
 * Handles a choice on the gender action sheet. Index 0 means female and index 1 means male. Each
 * choice records an S_3 analytics event with the menu value, sets the sex text view, and stores
 * the index as an int under the gender preference key. Other indexes and dismissing the sheet
 * change nothing. No server request is made here.
 */
package unnamed;

import com.welmenix.triphare.FriendIntroActivity;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.ActionSheet;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 性别
 * 
 */
public class GenderSheetListener implements ActionSheet.ActionSheetListener {
	public GenderSheetListener(final FriendIntroActivity activity) {
		this.activity = activity;
	}

	final FriendIntroActivity activity;

	@Override
	public void onDismiss(final ActionSheet actionSheet, final boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(final ActionSheet actionSheet, final int index) {
		// The stored int equals the sheet index: 0 for female, 1 for male.
		switch (index) {
		case 0: {
			final Map<String, String> map = new HashMap<String, String>();
			map.put("menu", "female");
			MobclickAgent.onEvent(this.activity, "S_3", map);
			FriendIntroActivity.getSexView(this.activity).setText("女");
			SPUtils.setInt(this.activity, SPUtils.PERSIONINFO_GENDER, 0);
			break;
		}
		case 1: {
			final Map<String, String> map = new HashMap<String, String>();
			map.put("menu", "male");
			MobclickAgent.onEvent(this.activity, "S_3", map);
			FriendIntroActivity.getSexView(this.activity).setText("男");
			SPUtils.setInt(this.activity, SPUtils.PERSIONINFO_GENDER, 1);
			break;
		}
		}
	}
}

/*
 * Updates the update button from a check result. Status 0 shows the new version number on a blue
 * button and sets the new-version flag. Status 1 shows an up-to-date message on a gray button and
 * clears the flag. Any other status leaves the button text, its background and the flag as they
 * were.
 */
package unnamed;

import com.welmenix.triphare.MineSettingsAboutUpdateActivity;
import com.welmenix.triphare.R;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 自动友盟更新监听
 */
public class MineUpdateStatusListener implements UmengUpdateListener {
	
	final MineSettingsAboutUpdateActivity activity;
	
	public MineUpdateStatusListener(MineSettingsAboutUpdateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onUpdateReturned(int statusCode, UpdateResponse ui) {
		switch (statusCode) {
		case 0: // has update
			// ui.version is read only in the status-0 branch, where the response describes the
			// available update.
			MineSettingsAboutUpdateActivity.getUpdateButton(activity).setText("已有新版本：引约"+ui.version+"版本");
			MineSettingsAboutUpdateActivity.getUpdateButton(activity).setBackgroundResource(R.drawable.arc_blue_fill_btn_style);
			// MineUpdateDownloadListener clears this flag again if a later check finds no update.
			MineSettingsAboutUpdateActivity.setHasNewVersion(activity, true);
			break;
		case 1: // has no update
			MineSettingsAboutUpdateActivity.getUpdateButton(activity).setText("当前已是最新版本");
			MineSettingsAboutUpdateActivity.getUpdateButton(activity).setBackgroundResource(R.drawable.arc_gray_fill_btn_style);
			MineSettingsAboutUpdateActivity.setHasNewVersion(activity, false);
			break;
		}
	}
}

/*
 * Handles an update check. When an update exists it starts the download and shows an update
 * notification. When there is none it clears the activity's new-version flag. Other status codes
 * change nothing.
 */
package unnamed;

import com.welmenix.triphare.MineSettingsAboutUpdateActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class MineUpdateDownloadListener implements UmengUpdateListener{
	
	final MineSettingsAboutUpdateActivity activity;
	
	public MineUpdateDownloadListener(MineSettingsAboutUpdateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onUpdateReturned(int statusCode, UpdateResponse ui) {
		switch (statusCode) {
		case 0: // has update
			// The same response object ui drives both the download and the notification.
			UmengUpdateAgent.startDownload(activity, ui);
			UmengUpdateAgent.showUpdateNotification(activity, ui);
			break;
		case 1: // has no update
			// This listener never sets the flag to true. Only MineUpdateStatusListener does that,
			// in its status-0 branch.
			MineSettingsAboutUpdateActivity.setHasNewVersion(activity, false);
			break;
		}
	}

}

/*
 * Turns an update check result into a message for the activity's handler: status 0 posts message 1
 * to show the badge, and status 1 posts message 2 to hide it.
 */
package unnamed;

import android.os.Message;

import com.welmenix.triphare.MineSettingsAboutActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class MineSettingsAboutUpdateListener implements UmengUpdateListener {
		
	final MineSettingsAboutActivity activity;
	
	public MineSettingsAboutUpdateListener(MineSettingsAboutActivity activity){
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		// Any other status leaves msg null, so nothing is sent and the badge keeps its current
		// visibility.
		Message msg = null;
		switch (updateStatus) {
			case 0: // has update
				// obtainMessage sets myHandler as the target, so sendToTarget delivers on that
				// handler's thread even if this callback runs on another thread.
				msg = activity.myHandler.obtainMessage(1);
				break;
			case 1: // has no update
				msg = activity.myHandler.obtainMessage(2);
				break;
		}
		if(msg!=null)
		msg.sendToTarget();
	}
}

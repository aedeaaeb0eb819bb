/*
 * Handler for the about screen that shows the update badge on message 1 and hides it on message 2.
 * MineSettingsAboutUpdateListener posts these codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmenix.triphare.MineSettingsAboutActivity;

public class MineSettingsAboutHandler extends Handler{

	final MineSettingsAboutActivity activity;
	
	/**
	 * The no-argument Handler constructor binds this handler to the looper of the thread that
	 * builds it, so the badge is changed on that thread.
	 */
	public MineSettingsAboutHandler(MineSettingsAboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MineSettingsAboutActivity.getBadgeView(activity).setVisibility(View.VISIBLE);
			break;
		case 2:
			// INVISIBLE hides the badge but keeps its layout space, so the views around it do not
			// shift.
			MineSettingsAboutActivity.getBadgeView(activity).setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
}

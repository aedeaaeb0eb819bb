/*
 * Shows the result toast for a message forward: what 1 reports success, what 2 reports failure,
 * and any other code is ignored. msg.obj is never read, and the no-argument constructor binds the
 * handler to the Looper of the thread that creates it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.FriendRealtionActivity;
import com.welmenix.utils.ScreenOutput;

public class FriendRelationForwardHandler extends Handler {

	final FriendRealtionActivity activity;

	public FriendRelationForwardHandler(FriendRealtionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 成功
			ScreenOutput.makeShort(activity, "转发成功！");
			break;
		case 2:// 失败
			ScreenOutput.makeShort(activity, "转发失败！");
			break;
		}
	}
}

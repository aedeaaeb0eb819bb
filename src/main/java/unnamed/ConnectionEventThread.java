/*
 * Thread whose run calls notifyForRecevingEvents on the HXSDKHelper singleton; started with
 * start(), that call leaves the caller's thread.
 */
package unnamed;

import com.welmenix.easemob.applib.controller.HXSDKHelper;
import com.welmenix.triphare.ChatLogActivity;

public class ConnectionEventThread extends Thread {

	final ChatLogActivity.MyConnectionListener listener;

	public ConnectionEventThread(ChatLogActivity.MyConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		HXSDKHelper.getInstance().notifyForRecevingEvents();
	}
}

/*
 * Applies results on the findings screen. Message 1 refreshes the person list when its data is
 * present, and every message then refreshes the loading view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.FindingsActivityLogined;

public class FindingsHandlerCallback implements Handler.Callback {

	final FindingsActivityLogined logined;

	public FindingsHandlerCallback(FindingsActivityLogined findingsActivityLogined) {
		super();
		logined = findingsActivityLogined;
	}

	@Override
	public boolean handleMessage(Message invoker) {
		switch (invoker.what) {
		case 1: {
			// FindingsListCallback sends message 1 after it stores ly.
			if (FindingsActivityLogined.getDataModel(logined).getLy() != null) {
				FindingsActivityLogined.getPersonAdapter(logined).notifyDataSetChanged();
			}
			break;
		}
		default:
			break;
		}
		FindingsActivityLogined.refreshLoadingView(logined);
		return false;
	}
}

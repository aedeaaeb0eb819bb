/*
 * Background worker for offline loading. It reads the fragment's current start-journey pager,
 * queries the local database for that page filtered by the stored user id, and posts the rows as
 * the obj of a START_JOURNEY_OFFLINE_LOADED message.
 */
package unnamed;

import android.os.Message;

import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.modle.Pager;
import com.welmenix.util.SPUtil;

/**
 * Reads the next page of cached start journeys (offline) and hands it to the fragment's handler.
 */
public class StartJourneyLoadThread extends Thread {

	final NothingNewFragment fragment;

	public StartJourneyLoadThread(NothingNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Pager pager = NothingNewFragment.getStartJourneyRefreshPager(fragment);
		// obtainMessage binds the message to myHander, so sendToTarget delivers it on that
		// handler's thread, while the query itself runs on this thread.
		Message message = fragment.myHander.obtainMessage(MainHandler.START_JOURNEY_OFFLINE_LOADED);
		message.obj = NothingNewFragment.getStartingTripDb(fragment).queryStartJourneyItemModle(
				pager.getPageIndex(), pager.getPageSize(),
				SPUtil.getString(fragment.getActivity(), SPUtil.USERGUID, ""));
		message.sendToTarget();
	}
}

/*
 * Background worker for offline loading. It reads the fragment's travel pager, queries the local
 * database for that page and the stored user id, and posts the rows as the obj of a
 * TRAVEL_OFFLINE_LOADED message.
 */
package unnamed;

import android.os.Message;

import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.modle.Pager;
import com.welmenix.util.SPUtil;

/**
 * Reads the next page of cached travels (offline) and hands it to the fragment's handler.
 */
public class TravelLoadThread extends Thread {

	final NothingNewFragment fragment;

	public TravelLoadThread(NothingNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Pager pager = NothingNewFragment.getTravelRefreshPager(fragment);
		// The message targets myHander, so its result is handled on that handler's thread while
		// the query runs here.
		Message message = fragment.myHander.obtainMessage(MainHandler.TRAVEL_OFFLINE_LOADED);
		message.obj = NothingNewFragment.getStartingTripDb(fragment).queryTravelItemModle(
				pager.getPageIndex(), pager.getPageSize(),
				SPUtil.getString(fragment.getActivity(), SPUtil.USERGUID, ""));
		message.sendToTarget();
	}
}

package unnamed;

import android.os.Message;

import com.welmenix.db.operater.StartingTripScenicDBOperator;
import com.welmenix.fragment.FindingsFragment;
import com.welmenix.modle.Pager;
import com.welmenix.util.SPUtil;

/**
 * Reads the cached findings (activities, hot cities, a page of start journeys) when there is no
 * network and hands them to the fragment's handler.
 */
public class OfflineLoadThread extends Thread {

	final FindingsFragment fragment;

	public OfflineLoadThread(FindingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		StartingTripScenicDBOperator db = FindingsFragment.getDbOperator(fragment);
		Pager pager = FindingsFragment.getLoadMorePager(fragment);
		String userId = SPUtil.getString(fragment.getActivity(), SPUtil.USERGUID, "");
		Message message = fragment.myHander.obtainMessage(FindingsHandler.FINDINGS_OFFLINE_LOADED);
		message.obj = new Object[] { db.queryFindingsActivitiesInforItemModle(userId),
				db.queryFindingsCityItemModle(userId),
				db.queryFindingsStartJourneyItemModle(pager.getPageIndex(), pager.getPageSize(), userId) };
		message.sendToTarget();
	}
}

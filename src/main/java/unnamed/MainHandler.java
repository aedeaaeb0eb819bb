package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.fragment.NothingNewFragment;
import com.welmenix.modle.Pager;
import com.welmenix.view.xlist.XListView;

import java.util.List;

/**
 * Puts loaded items into the lists of NothingNewFragment. what 0: start journeys from the server,
 * 1: travels from the server, 2: a request failed, 3: start journeys from the local cache, 4:
 * travels from the local cache. obj carries the list.
 */
public class MainHandler extends Handler {

	public static final int START_JOURNEY_LOADED = 0;
	public static final int TRAVEL_LOADED = 1;
	public static final int LOAD_FAILED = 2;
	public static final int START_JOURNEY_OFFLINE_LOADED = 3;
	public static final int TRAVEL_OFFLINE_LOADED = 4;

	final NothingNewFragment fragment;

	public MainHandler(NothingNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		List list = (List) msg.obj;
		switch (msg.what) {
		case START_JOURNEY_LOADED:
			showPage(list, NothingNewFragment.getStartJourneyList(fragment),
					NothingNewFragment.getStartJourneyPager(fragment),
					NothingNewFragment.getStartJourneyListView(fragment), true);
			NothingNewFragment.getStartJourneyAdapter(fragment).notifyDataSetChanged();
			NothingNewFragment.setStartJourneyLoading(fragment, false);
			break;
		case TRAVEL_LOADED:
			showPage(list, NothingNewFragment.getTravelList(fragment),
					NothingNewFragment.getTravelPager(fragment),
					NothingNewFragment.getTravelListView(fragment), true);
			NothingNewFragment.getTravelAdapter(fragment).notifyDataSetChanged();
			NothingNewFragment.setTravelLoading(fragment, false);
			break;
		case START_JOURNEY_OFFLINE_LOADED:
			showPage(list, NothingNewFragment.getStartJourneyList(fragment),
					NothingNewFragment.getStartJourneyRefreshPager(fragment),
					NothingNewFragment.getStartJourneyListView(fragment), false);
			NothingNewFragment.getStartJourneyAdapter(fragment).notifyDataSetChanged();
			NothingNewFragment.setStartJourneyOfflineLoading(fragment, false);
			break;
		case TRAVEL_OFFLINE_LOADED:
			showPage(list, NothingNewFragment.getTravelList(fragment),
					NothingNewFragment.getTravelRefreshPager(fragment),
					NothingNewFragment.getTravelListView(fragment), false);
			NothingNewFragment.getTravelAdapter(fragment).notifyDataSetChanged();
			NothingNewFragment.setTravelOfflineLoading(fragment, false);
			break;
		default:
			// a failed request only ends the loading state of the list shown
			NothingNewFragment.setStartJourneyLoading(fragment, false);
			NothingNewFragment.setTravelLoading(fragment, false);
			break;
		}
		NothingNewFragment.runFinishRefresh(fragment);
	}

	/**
	 * The first page replaces the list (and, from the server, the local cache); later pages are
	 * appended. A page shorter than the page size hides the load-more footer.
	 */
	@SuppressWarnings("unchecked")
	private void showPage(List page, List data, Pager pager, XListView listView, boolean fromServer) {
		if (page == null) {
			return;
		}
		boolean firstPage = fromServer ? pager.getPageIndex() == 1 : pager.getPageIndex() == 0;
		if (firstPage) {
			data.clear();
			if (fromServer) {
				NothingNewFragment.runDeleteLocalData(fragment);
			}
		}
		data.addAll(page);
		if (fromServer) {
			NothingNewFragment.runInsertLocalDataList(fragment, page);
		}
		pager.setPageIndex(pager.getPageIndex() + 1);
		if (page.size() < pager.getPageSize()) {
			listView.dismissfooterview();
		} else {
			listView.showfooterview();
		}
	}
}

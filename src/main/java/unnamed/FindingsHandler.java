/*
 * Applies loaded data to the fragment's three lists, its local store, its pagers and its loading
 * flags. Server and offline loads share one path. A server page uses the findings pager, whose
 * first page is index 1. An offline page uses the load-more pager, whose first page is index 0.
 * Only server data is deleted from and saved to the local store.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.fragment.FindingsFragment;
import com.welmenix.modle.Pager;

import java.util.List;

/**
 * Puts loaded data into FindingsFragment. what 0: the findings page from the server, 1: the cached
 * findings (offline), both as Object[] {activities, hot cities, start journeys}; 2: search results
 * for the search dialog; 3: a request failed.
 */
public class FindingsHandler extends Handler {

	public static final int FINDINGS_LOADED = 0;
	public static final int FINDINGS_OFFLINE_LOADED = 1;
	public static final int SEARCH_LOADED = 2;
	public static final int LOAD_FAILED = 3;

	final FindingsFragment fragment;

	public FindingsHandler(FindingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case FINDINGS_LOADED:
		case FINDINGS_OFFLINE_LOADED: {
			boolean fromServer = msg.what == FINDINGS_LOADED;
			Pager pager = fromServer ? FindingsFragment.getFindingsPager(fragment)
					: FindingsFragment.getLoadMorePager(fragment);
			boolean firstPage = pager.getPageIndex() == (fromServer ? 1 : 0);
			Object[] lists = (Object[]) msg.obj;
			boolean loaded = false;
			List[] targets = { FindingsFragment.getActivitiesList(fragment), FindingsFragment.getCityList(fragment),
					FindingsFragment.getStartJourneyList(fragment) };
			// Slots 0 to 2 of lists match targets by index. A null slot is skipped and does not
			// count as loaded, so a message whose slots are all null leaves the pager unchanged.
			for (int type = 0; lists != null && type < lists.length && type < targets.length; type++) {
				List page = (List) lists[type];
				if (page == null) {
					continue;
				}
				loaded = true;
				// activities and hot cities come whole with the first page; journeys page on
				if (firstPage || type < 2) {
					targets[type].clear();
					if (fromServer) {
						// The stored rows of this type are removed before the new page is saved
						// below, so the store does not collect stale rows.
						FindingsFragment.deleteLocalByType(fragment, type);
					}
				}
				targets[type].addAll(page);
				if (fromServer) {
					FindingsFragment.saveLocalList(fragment, page, type);
				}
				if (type == 2) {
					// A journey page shorter than the page size, for example 7 items with size 10,
					// is taken as the last page, so the footer is hidden.
					if (page.size() < pager.getPageSize()) {
						fragment.findingsListview.dismissfooterview();
					} else {
						fragment.findingsListview.showfooterview();
					}
				}
			}
			// The index moves on once per message, not once per list.
			if (loaded) {
				pager.setPageIndex(pager.getPageIndex() + 1);
			}
			fragment.fa.notifyDataSetChanged();
			if (fromServer) {
				FindingsFragment.setRequesting(fragment, false);
			} else {
				FindingsFragment.setLocalLoading(fragment, false);
			}
			FindingsFragment.stopRefreshingFor(fragment);
			break;
		}
		case SEARCH_LOADED:
			// A null search result leaves the adapter's data as it was.
			if (msg.obj != null) {
				FindingsFragment.getDiscoverSearchAdapter(fragment).SetDataList((com.welmenix.modle.FindingSearchModle) msg.obj);
				FindingsFragment.getDiscoverSearchAdapter(fragment).notifyDataSetChanged();
			}
			break;
		default:
			FindingsFragment.setRequesting(fragment, false);
			FindingsFragment.stopRefreshingFor(fragment);
			break;
		}
	}
}

package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.FindingsSearchStartingTripActivity;

import java.util.List;

/**
 * Page 1 replaces the list and later pages are appended; a non-empty page moves the pager on, so
 * the next load-more asks for the following page. Either way the list stops loading.
 */
public class FindingsSearchStartingTripHandler extends Handler {
	final FindingsSearchStartingTripActivity activity;

	public FindingsSearchStartingTripHandler(FindingsSearchStartingTripActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			List<TravelItemModel> items = (List<TravelItemModel>) msg.obj;
			if (FindingsSearchStartingTripActivity.getPager(activity).getPageIndex() == 1) {
				FindingsSearchStartingTripActivity.getTravelItems(activity).clear();
			}
			if (items.size() > 0) {
				FindingsSearchStartingTripActivity.getTravelItems(activity).addAll(items);
				FindingsSearchStartingTripActivity.getPager(activity).setPageIndex(FindingsSearchStartingTripActivity.getPager(activity).getPageIndex() + 1);
			}
			FindingsSearchStartingTripActivity.getAdapter(activity).notifyDataSetChanged();
		}
		FindingsSearchStartingTripActivity.setLoading(activity, false);
		FindingsSearchStartingTripActivity.finishLoadingFor(activity);
	}
}

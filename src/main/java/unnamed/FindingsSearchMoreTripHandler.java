package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.model.TravelItemModel;
import com.welmenix.triphare.FindingsSearchMoreTripActivity;

import java.util.List;

/**
 * Page 1 replaces the list and later pages are appended; a non-empty page moves the pager on, so
 * the next load-more asks for the following page. Either way the list stops loading.
 */
public class FindingsSearchMoreTripHandler extends Handler {
	final FindingsSearchMoreTripActivity activity;

	public FindingsSearchMoreTripHandler(FindingsSearchMoreTripActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			List<TravelItemModel> items = (List<TravelItemModel>) msg.obj;
			if (FindingsSearchMoreTripActivity.getPager(activity).getPageIndex() == 1) {
				FindingsSearchMoreTripActivity.getTravelItems(activity).clear();
			}
			if (items.size() > 0) {
				FindingsSearchMoreTripActivity.getTravelItems(activity).addAll(items);
				FindingsSearchMoreTripActivity.getPager(activity).setPageIndex(FindingsSearchMoreTripActivity.getPager(activity).getPageIndex() + 1);
			}
			FindingsSearchMoreTripActivity.getAdapter(activity).notifyDataSetChanged();
		}
		FindingsSearchMoreTripActivity.setLoading(activity, false);
		FindingsSearchMoreTripActivity.finishLoadingFor(activity);
	}
}

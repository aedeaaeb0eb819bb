/*
 * Pull-to-refresh and load-more handler for the label film list. A refresh stops the loading
 * indicator at once when offline or when isLoaded is true; otherwise it resets to page 1 and
 * reloads. onLoadMore leaves the page index as it is; LabelFilmMessageCallback advances it after
 * each page arrives.
 */
package unnamed;

import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.xlist.XListView;

public class LabelFilmListListener implements XListView.IXListViewListener {

	final LabelFilmMainActivity activity;
	
	public LabelFilmListListener(LabelFilmMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		if (!NetWorkUtils.isNetwork(activity)) {
			LabelFilmMainActivity.callStopListLoading(activity);
		} else if (LabelFilmMainActivity.isLoaded(activity)) {
			LabelFilmMainActivity.callStopListLoading(activity);
		} else {
			LabelFilmMainActivity.getPageModel(activity).setPageIndex(1);
			LabelFilmMainActivity.callLoadData(activity);
		}
	}

	@Override
	public void onLoadMore() {
		LabelFilmMainActivity.callLoadData(activity);
	}

}

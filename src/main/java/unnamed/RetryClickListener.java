/*
 * Retry action for the label search error view: it switches the loading view to type 1, resets
 * paging to page 1 and requests data again.
 */
package unnamed;

import com.welmenix.triphare.SearchLabelActivity;
import com.welmenix.views.LoadingView;

class RetryClickListener implements LoadingView.OnLoadingViewClickListener {
	final SearchLabelHandler parent;

	RetryClickListener(SearchLabelHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClickType(int retType) {
		SearchLabelActivity.getLoadingView(parent.activity).updateLoadingType(1);
		SearchLabelActivity.getPageModel(parent.activity).setPageIndex(1);
		parent.activity.initData();
	}
}

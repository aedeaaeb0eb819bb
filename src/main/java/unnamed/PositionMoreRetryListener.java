/*
 * Retry action for the error view shown when the first page fails: it switches the view to loading
 * type 1 and resets the page index, so the reload is handled as a refresh.
 */
package unnamed;

import com.welmenix.triphare.PositionWonderfulMoreActivity;
import com.welmenix.views.LoadingView;

class PositionMoreRetryListener implements LoadingView.OnLoadingViewClickListener {

	final PositionMoreMessageHandler handler;

	PositionMoreRetryListener(PositionMoreMessageHandler handler) {
		this.handler = handler;
	}

	// 页位重置为1，再发送请求
	@Override
	public void onClickType(int LoadingType) {
		PositionWonderfulMoreActivity.getEmptyView(handler.activity)
				.updateLoadingType(1);
		PositionWonderfulMoreActivity.getPageModel(handler.activity)
				.setPageIndex(1);
		handler.activity.loadingData();
	}
}

/*
 * Retry action that FindingsListCallback sets on the error layout. It switches the loading view to
 * type 1 and then calls reloadData for the screen.
 */
package unnamed;

import com.welmenix.triphare.FindingsActivityLogined;
import com.welmenix.views.LoadingView;

class FindingsRetryListener implements LoadingView.OnLoadingViewClickListener {

	final FindingsListCallback callback;

	FindingsRetryListener(FindingsListCallback findingsListCallback) {
		super();
		callback = findingsListCallback;
	}

	@Override
	public void onClickType(int view) {
		FindingsActivityLogined.getLoadingView(callback.logined).updateLoadingType(1);
		FindingsActivityLogined.reloadData(callback.logined);
	}
}

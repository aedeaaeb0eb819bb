/*
 * Retry action for the findings screen's loading view. It switches the view to loading type 0 and
 * then calls reloadData for the screen.
 */
package unnamed;

import com.welmenix.triphare.FindingsActivityLogined;
import com.welmenix.views.LoadingView;

public class FindingsRetryClickListener implements LoadingView.OnLoadingViewClickListener {

	final FindingsActivityLogined logined;

	public FindingsRetryClickListener(FindingsActivityLogined findingsActivityLogined) {
		super();
		logined = findingsActivityLogined;
	}

	@Override
	public void onClickType(int view) {
		FindingsActivityLogined.getLoadingView(logined).updateLoadingType(0);
		FindingsActivityLogined.reloadData(logined);
	}
}

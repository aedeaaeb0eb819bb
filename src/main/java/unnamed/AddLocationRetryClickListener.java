/*
 * Retry action for the add-location loading view: with a network it searches nearby places again
 * around the current point, and without one it shows the network error view again.
 */
package unnamed;

import com.welmenix.triphare.AddLocationActivity;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.LoadingView;

public class AddLocationRetryClickListener implements LoadingView.OnLoadingViewClickListener {

	final AddLocationActivity activity;
	
	public AddLocationRetryClickListener(
			final AddLocationActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public void onClickType(int type) {
		if (NetWorkUtils.isNetwork(activity)) {
			activity.searchPOI(activity.latLonPoint);
		} else {
			activity.netErrorLoadingView();
		}
	}

}

/*
 * Retry handler for the category screen's loading view: any click, whatever type arg0 carries,
 * reruns the activity's initData.
 */
package unnamed;

import com.welmenix.triphare.CreateLocationCategoryActivity;
import com.welmenix.views.LoadingView;

public class LocationCategoryRetryListener implements LoadingView.OnLoadingViewClickListener {
	
	final CreateLocationCategoryActivity activity;

	public LocationCategoryRetryListener(
			CreateLocationCategoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClickType(int arg0) {
		activity.initData();
	}

}

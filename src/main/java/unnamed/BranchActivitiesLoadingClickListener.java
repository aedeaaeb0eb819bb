/*
 * Restarts the activities-label load through activity.loadingData() when the loading view's button
 * is pressed, whatever click type it reports.
 */
package unnamed;

import com.welmenix.triphare.TravelLabelBranchActivitiesActivity;
import com.welmenix.views.LoadingView;

public class BranchActivitiesLoadingClickListener implements LoadingView.OnLoadingViewClickListener {

	final TravelLabelBranchActivitiesActivity activity;
	
	public BranchActivitiesLoadingClickListener(TravelLabelBranchActivitiesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClickType(int type) {
		activity.loadingData();
	}
}

/*
 * Whatever click type the loading view reports, the reload is keyed by baseLabel.getTgid().
 */
package unnamed;

import com.welmenix.triphare.TravelLabelBranchActivity;
import com.welmenix.views.LoadingView;

/**
 * 点击重新加载当前父标签下的子标签
 */
public class BranchLoadingClickListener implements LoadingView.OnLoadingViewClickListener {
	
	final TravelLabelBranchActivity activity;
	
	public BranchLoadingClickListener(TravelLabelBranchActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClickType(int type) {
		activity.loadingData(activity.baseLabel.getTgid());
	}

}

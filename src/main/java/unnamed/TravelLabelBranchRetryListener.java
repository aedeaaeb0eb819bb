/*
 * Retry-button listener that reloads labels for the tgid of the activity's baseLabel, reaching the
 * activity through the callback that installed it.
 */
package unnamed;

import com.welmenix.views.LoadingView;

class TravelLabelBranchRetryListener implements LoadingView.OnLoadingViewClickListener
{	
	final TravelLabelBranchCallBack callback;
	
	TravelLabelBranchRetryListener(TravelLabelBranchCallBack callback)
	{
		this.callback	= callback;
	}
	
	@Override
	public void onClickType(int type) 
	{
		callback.activity.loadingData(callback.activity.baseLabel.getTgid());
	}
	
}

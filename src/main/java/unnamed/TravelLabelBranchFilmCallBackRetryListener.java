/*
 * Reloads the film labels when the retry button of the error view is pressed, reaching the
 * activity through the callback that installed it; the click type is ignored.
 */
package unnamed;

import com.welmenix.views.LoadingView;

class TravelLabelBranchFilmCallBackRetryListener implements LoadingView.OnLoadingViewClickListener
{	
	final TravelLabelBranchFilmCallBack callback;
	
	TravelLabelBranchFilmCallBackRetryListener(TravelLabelBranchFilmCallBack callback)
	{
		this.callback	= callback;
	}
	
	@Override
	public void onClickType(int type) 
	{
		callback.activity.loadingData();
	}
	
}

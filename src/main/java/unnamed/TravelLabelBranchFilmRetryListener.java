/*
 * Retry-button listener that reloads the film labels of the given activity directly; it ignores
 * the click type, so every button type triggers the same reload.
 */
package unnamed;

import com.welmenix.triphare.TravelLabelBranchFilmActivity;
import com.welmenix.views.LoadingView;

public class TravelLabelBranchFilmRetryListener implements LoadingView.OnLoadingViewClickListener
{
	final TravelLabelBranchFilmActivity activity;
	
	public TravelLabelBranchFilmRetryListener(TravelLabelBranchFilmActivity activity)
	{
		this.activity	= activity;
	}

	@Override
	public void onClickType(int type) 
	{
		activity.loadingData();
	}
}

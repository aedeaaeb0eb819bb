/*
 * On a retry press, puts the loading view back into its loading state and asks the activity to
 * fetch the friend data again; it reaches the activity through the handler that installed it.
 */
package unnamed;

import com.welmenix.triphare.TripFriendActivity;
import com.welmenix.views.LoadingView;

class TripFriendListRetryListener implements LoadingView.OnLoadingViewClickListener
{	
	final TripFriendListHandler callback;
	
	TripFriendListRetryListener(TripFriendListHandler callback)
	{
		this.callback	= callback;
	}

	@Override
	public void onClickType(int type) 
	{
		TripFriendActivity.getLoadingView(callback.activity)
			.updateLoadingType(1);
		callback.activity.getFriendsInforModleInformationData();	
	}
}

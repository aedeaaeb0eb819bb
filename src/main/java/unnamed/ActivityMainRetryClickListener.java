/*
 * Retry button for a failed first-page load: it puts the empty layout back into loading type 1 and
 * resets the page index to 1, so the results replace the list, then requests the dynamics again.
 */
package unnamed;

import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.views.LoadingView;

class ActivityMainRetryClickListener implements LoadingView.OnLoadingViewClickListener{

	final ActivityMainMessageHandler handler;
	
	
	ActivityMainRetryClickListener(final ActivityMainMessageHandler handler) {
		this.handler = handler;
	}


	@Override
	public void onClickType(int type) {
		handler.activity.activityMainNullLayout.updateLoadingType(1);
		ActivityMainActivity.getPageModel(handler.activity).setPageIndex(1);
		ActivityMainActivity.loadDynamicsOf(handler.activity);
	}

}

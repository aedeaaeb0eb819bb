/*
 * Retry action for the list's error state: it shows loading type 1, moves paging back to page 1 so
 * the next success clears the list, then starts a new load.
 */
package unnamed;

import com.welmenix.views.ActivitiesRelationView;
import com.welmenix.views.LoadingView;

class ActivitiesRelationLoadingClickListener implements LoadingView.OnLoadingViewClickListener {
	final ActivitiesRelationHandler handler;
	
	ActivitiesRelationLoadingClickListener(ActivitiesRelationHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClickType(int type) {
		ActivitiesRelationView.getLoadingView(handler.view).updateLoadingType(
				1);
		ActivitiesRelationView.getPageModel(handler.view).setPageIndex(1);
		ActivitiesRelationView.triggerLoad(handler.view);
	}
}

/*
 * The retry action for the position screen's error layout. It sets loading type 1, resets the page
 * index to 1 and restarts the list load, so the handler treats the reply as a first page and
 * fetches the detail again.
 */
package unnamed;

import com.welmenix.triphare.PositionMainActivity;
import com.welmenix.views.LoadingView;

class PositionLoadingClickListener implements
	LoadingView.OnLoadingViewClickListener {
	final PositionListHandlerCallback callback;
	
	PositionLoadingClickListener(PositionListHandlerCallback callback) {
		this.callback = callback;
	}
    @Override
    public void onClickType(int type) {
        PositionMainActivity.getNullLayout(callback.activity).updateLoadingType(1);
        PositionMainActivity.getPageModel(callback.activity).setPageIndex(1);
        PositionMainActivity.loadDynamicsFor(callback.activity);
    }
}

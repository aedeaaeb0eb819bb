/*
 * Retry action on the film page's error layout. It shows loading type 1, resets paging and
 * requests the dynamic list again.
 */
package unnamed;

import com.welmenix.triphare.FilmMainActivity;
import com.welmenix.views.LoadingView;

class FilmRetryClickListener implements LoadingView.OnLoadingViewClickListener {
	
	final FilmListHandlerCallback	handler;

	FilmRetryClickListener(FilmListHandlerCallback filmListHandlerCallback) {
		super();
		handler = filmListHandlerCallback;
	}

	public void onClickType(int type) {
		FilmMainActivity.getNullLayout(handler.activity).updateLoadingType(1);
		// Page index 1 makes FilmListHandlerCallback treat the next result as a first page.
		FilmMainActivity.getPageModel(handler.activity).setPageIndex(1);
		FilmMainActivity.requestLabelDynamic(handler.activity);
	}
}

/*
 * Retry button for a failed first page: it puts the empty layout back into loading type 1, resets
 * the page index to 1 and requests the data again.
 */
package unnamed;

import com.welmenix.triphare.LabelFilmMainActivity;
import com.welmenix.views.LoadingView;

class LabelFilmRetryListener implements LoadingView.OnLoadingViewClickListener {

	final LabelFilmMessageCallback handler;
	
	LabelFilmRetryListener(LabelFilmMessageCallback handler){
		this.handler = handler;
	}
	
	@Override
	public void onClickType(int type) {
		LabelFilmMainActivity.getNullLayout(handler.activity).updateLoadingType(1);
		LabelFilmMainActivity.getPageModel(handler.activity).setPageIndex(1);
		LabelFilmMainActivity.callLoadData(handler.activity);
	}

}

/*
 * Retry action for the input-tip error view. It writes the search box text back into itself, which
 * counts as a text change, so a TextWatcher on the box such as LocationSearchTextWatcher runs the
 * search again.
 */
package unnamed;

import com.welmenix.triphare.LocationLabelActivity;
import com.welmenix.views.LoadingView;

class InputtipsRetryClickListener implements LoadingView.OnLoadingViewClickListener {

	final InputtipsResultListener parent;

	InputtipsRetryClickListener(InputtipsResultListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClickType(int type) {
		// 没有实际的什么意思，只是构造一次搜索
		LocationLabelActivity.getSearchEditText(parent.activity).setText(LocationLabelActivity.getSearchEditText(parent.activity).getText().toString());
	}

}

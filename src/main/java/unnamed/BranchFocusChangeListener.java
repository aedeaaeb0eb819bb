/*
 * Handles the same focus behaviour as the activities screen's listener, but for
 * TravelLabelBranchActivity's search box, search button layout and editor layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.triphare.TravelLabelBranchActivity;

/**
 * 标签：搜索文本框焦点变化时监听
 * <br>获得焦点时将光标移到文本末尾
 * <br>当文本框失去焦点时，关闭搜索布局并隐藏软键盘
 */
public class BranchFocusChangeListener implements View.OnFocusChangeListener {

	final TravelLabelBranchActivity activity;
	
	public BranchFocusChangeListener(TravelLabelBranchActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// The text length used as the selection index places the caret after the last
			// character; for a five-character keyword that is index 5.
			TravelLabelBranchActivity.getSearchEditText(activity)
				.setSelection(TravelLabelBranchActivity.getSearchEditText(activity).getText().toString().length());
		} else {
			TravelLabelBranchActivity.getSearchButtonLayout(activity).setVisibility(View.VISIBLE);
			TravelLabelBranchActivity.getSearchEditorLayout(activity).setVisibility(View.GONE);
			((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)) 
				.hideSoftInputFromWindow(TravelLabelBranchActivity.getSearchEditText(activity).getWindowToken(), 0);
		}
	}
}

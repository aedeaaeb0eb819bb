/*
 * Focus handler for the location search box. On gaining focus the caret moves to the end of the
 * text. On losing focus the search button shows again, the editor layout is hidden and the soft
 * keyboard is closed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.triphare.LocationLabelActivity;

public class LocationSearchFocusListener implements View.OnFocusChangeListener {

	final LocationLabelActivity activity;

	public LocationSearchFocusListener(LocationLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Placing the selection at the text length puts the caret after the last character.
			// For "abc" that is index 3.
			int start2 = LocationLabelActivity.getSearchEditText(activity).getText().toString().length();
			LocationLabelActivity.getSearchEditText(activity).setSelection(start2);
		} else {
			// 先恢复到之前的状态
			LocationLabelActivity.getSearchButton(activity).setVisibility(View.VISIBLE);
			LocationLabelActivity.getSearchEditorLayout(activity).setVisibility(View.GONE);
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is tied to the window through the edit text's token. Flags of 0 add no
			// extra conditions to the hide.
			imm.hideSoftInputFromWindow(LocationLabelActivity.getSearchEditText(activity).getWindowToken(), 0);
		}
	}

}

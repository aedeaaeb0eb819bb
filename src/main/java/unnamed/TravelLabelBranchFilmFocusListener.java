/*
 * Toggles the film search UI on focus changes of the search field. Gaining focus moves the cursor
 * to the end of the current text. Losing it swaps the editor back to the search button and hides
 * the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.triphare.TravelLabelBranchFilmActivity;

public class TravelLabelBranchFilmFocusListener implements View.OnFocusChangeListener
{
	final TravelLabelBranchFilmActivity activity;
	
	public TravelLabelBranchFilmFocusListener(TravelLabelBranchFilmActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) 
	{
		if(hasFocus)
		{
			// Setting the selection to the text length puts the cursor after the last character,
			// e.g. index 3 for "abc".
			TravelLabelBranchFilmActivity.getSearchEditText(activity).setSelection(TravelLabelBranchFilmActivity.getSearchEditText(activity).getText().toString().length());
		}else
		{
			TravelLabelBranchFilmActivity.getSearchButtonLayout(activity).setVisibility(View.VISIBLE);
			TravelLabelBranchFilmActivity.getSearchEditorLayout(activity).setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
			// The window token of the edit text tells the input method manager which window's
			// keyboard to hide; flag 0 sets no extra options.
			imm.hideSoftInputFromWindow(TravelLabelBranchFilmActivity.getSearchEditText(activity).getWindowToken(),0);
		}
	}

}

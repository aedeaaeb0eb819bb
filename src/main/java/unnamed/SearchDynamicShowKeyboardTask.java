package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.dialog.SearchDynamicDialog;

import java.util.TimerTask;

/**
 * Timer task that shows the soft keyboard for the builder's search field; on each run it fetches
 * the field from the builder and the input method service from the field's context.
 */
public class SearchDynamicShowKeyboardTask extends TimerTask {
	final SearchDynamicDialog.Builder builder;
	public SearchDynamicShowKeyboardTask(final SearchDynamicDialog.Builder abuilder){
		this.builder = abuilder;
	}
	@Override
	public void run() {
		((InputMethodManager)SearchDynamicDialog.Builder.getSearchText(builder).getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(SearchDynamicDialog.Builder.getSearchText(builder), 0);   
	}
}

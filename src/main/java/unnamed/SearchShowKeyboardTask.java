/*
 * Timer task that shows the soft keyboard for the search dialog's field, passing no flags and
 * taking the input method service from that field's context.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.dialog.SearchDialog;

import java.util.TimerTask;

public class SearchShowKeyboardTask extends TimerTask {
	final SearchDialog.Builder builder;
	public SearchShowKeyboardTask(final SearchDialog.Builder abuilder){
		this.builder = abuilder;
	}
	@Override
	public void run() {
		((InputMethodManager)SearchDialog.Builder.getSearchText(builder).getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(SearchDialog.Builder.getSearchText(builder), 0);   
	}
}

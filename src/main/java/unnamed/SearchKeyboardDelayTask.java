package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.dialog.SearchPagingLocationDialog;

import java.util.TimerTask;

/**
 * Shows the soft keyboard for the builder's search field; as a TimerTask it runs on the Timer's
 * thread.
 */
public class SearchKeyboardDelayTask extends TimerTask {
	final SearchPagingLocationDialog.Builder builder;

	public SearchKeyboardDelayTask(final SearchPagingLocationDialog.Builder abuilder) {
		this.builder = abuilder;
	}

	@Override
	public void run() {
		((InputMethodManager) SearchPagingLocationDialog.Builder.getSearchEditText(builder).getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(SearchPagingLocationDialog.Builder.getSearchEditText(builder), 0);
	}
}

/*
 * Timer task that, when its Timer runs it, asks the input method service to show the soft keyboard
 * for the stored edit text, passing no flags.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welmenix.dialog.EditorYesOrNoDialog;

import java.util.TimerTask;

public class EditorShowKeyboardTask extends TimerTask {
	final EditorYesOrNoDialog.Builder builder;
	final EditText text;
	public EditorShowKeyboardTask(final EditorYesOrNoDialog.Builder abuilder, final EditText atext){
		this.builder = abuilder;
		this.text = atext;
	}
	/**
	 * The service is looked up from the text's own context on each run.
	 */
	@Override
	public void run() {
		((InputMethodManager)text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(text, 0);   
	}
}

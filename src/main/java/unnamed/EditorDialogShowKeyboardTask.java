/*
 * TimerTask that asks the input method manager to show the soft keyboard for the builder's edit
 * text, so it can be scheduled to run after the dialog appears.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.welmenix.views.EditorDialog;

import java.util.TimerTask;

public class EditorDialogShowKeyboardTask extends TimerTask {
	final EditorDialog.Builder builder;
	
	public EditorDialogShowKeyboardTask(EditorDialog.Builder builder){
		this.builder = builder;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager)EditorDialog.Builder.getEditText(builder).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 requests the keyboard without the implicit or forced show options.
		imm.showSoftInput(EditorDialog.Builder.getEditText(builder), 0);
	}
}

/*
 * Copies the user-name field's text into the activity's resultData and keeps it within 16 as
 * measured by StringCodeUtils.getLen. onTextChanged measures the new text and afterTextChanged
 * then trims it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.RegisterUserNameActivity;
import com.welmenix.utils.StringCodeUtils;

public class NameLengthWatcher implements TextWatcher {
	final RegisterUserNameActivity activity;

	public NameLengthWatcher(RegisterUserNameActivity activity) {
		this.activity = activity;
		textLength = 0;
		selectionEnd = 0;
		cutPosition = 0;
	}

	int textLength;
	int selectionEnd;
	int cutPosition;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.resultData = s.toString();
		// The cursor is moved to the end on every change, so the trim below cuts from the cut
		// position to the end of the text.
		RegisterUserNameActivity.getNameEdit(activity).setSelection(
				RegisterUserNameActivity.getNameEdit(activity).getText()
						.length());
		textLength = StringCodeUtils.getLen(activity.resultData);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Over the limit, text from the offset where getNormalLength reaches 16 up to the cursor
		// is deleted; the delete fires the watcher again, which measures the shortened text.
		if (textLength > 16) {
			selectionEnd = RegisterUserNameActivity.getNameEdit(activity)
					.getSelectionEnd();
			cutPosition = StringCodeUtils
					.getNormalLength(
							16,
							RegisterUserNameActivity.getNameEdit(activity)
									.getText().toString());
			s.delete(cutPosition, selectionEnd);
		}
	}
}

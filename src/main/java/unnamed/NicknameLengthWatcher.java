/*
 * Limits the length of text in the normal editor. onTextChanged mirrors the text into the
 * activity's resultData and records its getLen measure, which afterTextChanged checks against
 * MAXNAMELENGTH.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.ChangeFriendIntroActivity;
import com.welmenix.utils.StringCodeUtils;

public class NicknameLengthWatcher implements TextWatcher {
	final ChangeFriendIntroActivity activity;

	int currentLength = 0;
	int selectionEnd = 0;
	int cutIndex = 0;

	public NicknameLengthWatcher(ChangeFriendIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		activity.resultData = s.toString();
		activity.normalEditor.setSelection(activity.normalEditor.getText().length());
		currentLength = StringCodeUtils.getLen(activity.resultData);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		if (currentLength > activity.MAXNAMELENGTH) {
			selectionEnd = activity.normalEditor.getSelectionEnd();
			cutIndex = StringCodeUtils.getNormalLength(activity.MAXNAMELENGTH,
					activity.normalEditor.getText().toString());
			// Deletes from the index that getNormalLength gives for the limit up to the selection
			// end, which onTextChanged placed at the end of the text.
			s.delete(cutIndex, selectionEnd);
		}
	}
}

/*
 * Caps the text of the activity's max editor. On every change the text is mirrored into resultData
 * and measured with getLen. afterTextChanged cuts the tail once the measure exceeds MAXNAMELENGTH,
 * the same limit the nickname watchers use.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.ChangeFriendIntroActivity;
import com.welmenix.utils.StringCodeUtils;

/**
 * 长度监听器
 *
 */
public class SignatureLengthWatcher implements TextWatcher {

	final ChangeFriendIntroActivity activity;

	int currentLength = 0;
	int selectionEnd = 0;
	int cutIndex = 0;

	public SignatureLengthWatcher(ChangeFriendIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.resultData = s.toString();
		// Moving the cursor to the end makes the delete in afterTextChanged run from the cut index
		// to the end of the text.
		activity.maxEditor.setSelection(activity.maxEditor.getText().length());
		currentLength = StringCodeUtils.getLen(activity.resultData);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (currentLength > activity.MAXNAMELENGTH) {
			selectionEnd = activity.maxEditor.getSelectionEnd();
			cutIndex = StringCodeUtils.getNormalLength(activity.MAXNAMELENGTH,
					activity.maxEditor.getText().toString());
			s.delete(cutIndex, selectionEnd);
		}

	}

}

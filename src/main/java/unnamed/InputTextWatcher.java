/*
 * Watches the chat input. onTextChanged swaps the more and send buttons depending on whether any
 * text is present. beforeTextChanged snapshots the length, cursor position and text, and
 * afterTextChanged compares against that snapshot to find deletions.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welmenix.triphare.IMChatActivity;

public class InputTextWatcher implements TextWatcher {
	
	public InputTextWatcher(IMChatActivity activity){
		this.activity = activity;
	}

	final IMChatActivity activity;
	int lengthBefore;
	int selectionStart;
	String textBefore;
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// TextUtils.isEmpty treats null and zero-length text alike, so clearing the field brings
		// the more button back.
		if (!TextUtils.isEmpty(s)) {
			IMChatActivity.getMoreButton(activity).setVisibility(View.GONE);
			IMChatActivity.getSendButton(activity).setVisibility(View.VISIBLE);
		} else {
			IMChatActivity.getMoreButton(activity).setVisibility(View.VISIBLE);
			IMChatActivity.getSendButton(activity).setVisibility(View.GONE);
		}
	}

	/**
	 * 用于判断backspace
	 */

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// The snapshot has to be taken here, because by afterTextChanged the text already holds
		// the edit.
		lengthBefore = s.length();
		selectionStart = IMChatActivity.getInputEdit(activity).getSelectionStart();
		textBefore = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// Only edits that shrink the text count. Each one flips the keyboard flag. When the flag
		// was set, the pre-edit text is passed to accessDeleteEmoticonBefore.
		if(lengthBefore > s.length()){
			// Example: with the flag false, a first backspace only sets it true; a second one
			// resets it and calls accessDeleteEmoticonBefore, so only every other deletion reaches
			// that call.
			if(IMChatActivity.isKeyboardShown(activity)){
				IMChatActivity.setKeyboardShown(activity, false);
				IMChatActivity.accessDeleteEmoticonBefore(activity, textBefore);
			}else{
				IMChatActivity.setKeyboardShown(activity, true);
			}
		}
		
	}

}

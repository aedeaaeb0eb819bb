/*
 * Watches the note text and, on each change, restyles two action views so exactly one looks
 * active: the text action while the trimmed text is non-empty, the empty action otherwise. Only
 * onTextChanged does work; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.CreateNoteActivity;
import com.welmenix.triphare.R;

public class CreateNoteTextWatcher implements TextWatcher {
	
	final CreateNoteActivity activity;
	
	public CreateNoteTextWatcher(CreateNoteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// one view is enabled while there is text, the other while the input is empty
		if(s.toString().trim().length()>0){
			// Trimming makes whitespace-only input count as empty, so "  " leaves the text action
			// unclickable.
			CreateNoteActivity.getTextActionView(activity).setTextColor(activity.getResources()
					.getColorStateList(R.drawable.blue_gray_color_style));
			CreateNoteActivity.getTextActionView(activity).setClickable(true);
			
			// The empty action only changes color; its clickable state is never touched here.
			CreateNoteActivity.getEmptyActionView(activity).setTextColor(-5197648);
		} else {
			CreateNoteActivity.getTextActionView(activity).setTextColor(-5197648);
			CreateNoteActivity.getTextActionView(activity).setClickable(false);
			
			CreateNoteActivity.getEmptyActionView(activity).setTextColor(activity.getResources()
					.getColorStateList(R.drawable.blue_gray_color_style));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}

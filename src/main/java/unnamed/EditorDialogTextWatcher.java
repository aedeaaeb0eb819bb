/*
 * Keeps the editor dialog's buttons in step with its text: on each change it enables or disables
 * the complete button, recolours both buttons, and forwards the trimmed text to the builder's
 * listener.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmenix.triphare.R;
import com.welmenix.views.EditorDialog;

public class EditorDialogTextWatcher implements TextWatcher {
	final EditorDialog.Builder builder;

	public EditorDialogTextWatcher(EditorDialog.Builder builder) {
		this.builder = builder;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text counts as present only after trimming, so spaces alone keep complete disabled. When
		// text is present, complete takes the color state list and becomes clickable, and cancel
		// takes the fixed color; when empty, the two swap.
		if (s.toString().trim().length() > 0) {
			EditorDialog.Builder.getCompleteView(builder).setTextColor(EditorDialog.Builder.getContext(builder).getResources().getColorStateList(R.drawable.blue_gray_color_style));
			EditorDialog.Builder.getCompleteView(builder).setClickable(true);
			EditorDialog.Builder.getCancelView(builder).setTextColor(-5197648);
		} else {
			EditorDialog.Builder.getCompleteView(builder).setTextColor(-5197648);
			EditorDialog.Builder.getCompleteView(builder).setClickable(false);
			EditorDialog.Builder.getCancelView(builder).setTextColor(EditorDialog.Builder.getContext(builder).getResources().getColorStateList(R.drawable.blue_gray_color_style));
		}
		// The listener gets the trimmed text read from the edit text itself, not the CharSequence
		// passed in.
		EditorDialog.Builder.getListener(builder).onTextChange(EditorDialog.Builder.getEditText(builder).getText().toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}
}

/*
 * Click handler that calls the activity's showInputMethod with the fixed argument 50 on every
 * click.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.CreateNoteActivity;

public class CreateNoteInputClickListener implements View.OnClickListener {
	
	final CreateNoteActivity activity;

	public CreateNoteInputClickListener(CreateNoteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showInputMethod(50);
	}

}

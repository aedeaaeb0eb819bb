/*
 * Dialog button listener that finishes RecorderVideoActivity for any button, without touching the
 * recorded file.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.RecorderVideoActivity;

public class RecorderCloseListener implements android.content.DialogInterface.OnClickListener {

	final RecorderVideoActivity activity;

	public RecorderCloseListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}

/*
 * Dialog button listener that finishes RecorderVideoActivity for any button, leaving videoPath and
 * its file as they are.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.RecorderVideoActivity;

public class RecorderExitListener implements android.content.DialogInterface.OnClickListener {

	final RecorderVideoActivity activity;

	public RecorderExitListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}

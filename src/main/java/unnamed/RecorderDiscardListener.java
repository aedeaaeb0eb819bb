/*
 * Dialog button listener that discards the recording. It deletes the file at videoPath when the
 * path is set and the file exists, then finishes the activity even if the delete returned false.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.RecorderVideoActivity;

import java.io.File;

public class RecorderDiscardListener implements android.content.DialogInterface.OnClickListener {

	final RecorderVideoActivity activity;

	public RecorderDiscardListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.videoPath != null) {
			File file = new File(activity.videoPath);
			if (file.exists())
				file.delete();
		}
		activity.finish();
	}
}

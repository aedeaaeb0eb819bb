/*
 * Dialog button listener that dismisses the dialog before sending the recorded video through
 * sendVideo, passing null as its argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.RecorderVideoActivity;

public class RecorderSendConfirmListener implements android.content.DialogInterface.OnClickListener {

	final RecorderVideoActivity activity;

	public RecorderSendConfirmListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.sendVideo(null);
	}

}

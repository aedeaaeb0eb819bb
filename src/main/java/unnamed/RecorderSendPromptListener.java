/*
 * Same action as the confirm listener: for any button it dismisses the dialog first, then calls
 * sendVideo with a null argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.RecorderVideoActivity;

public class RecorderSendPromptListener implements android.content.DialogInterface.OnClickListener {

	final RecorderVideoActivity activity;

	public RecorderSendPromptListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.sendVideo(null);
	}

}

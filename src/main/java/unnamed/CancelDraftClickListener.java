/*
 * Dialog button handler that logs the analytics event "L_8" with action "cancel" through
 * MobclickAgent, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.CreateNoteActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CancelDraftClickListener implements DialogInterface.OnClickListener{

	final CreateNoteActivity activity;

	public CancelDraftClickListener(CreateNoteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Map<String, String> map=new HashMap<String, String>();
		map.put("action", "cancel");
		MobclickAgent.onEvent(activity, "L_8",map);
		// Only the dialog closes; the activity is not finished, so the note editor stays open.
		dialog.dismiss();
	}

}

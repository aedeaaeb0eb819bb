/*
 * Dialog button handler that logs the "L_8" analytics event with action "do_not_save", dismisses
 * the dialog and finishes CreateNoteActivity, with no save step.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.CreateNoteActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class DiscardDraftClickListener implements DialogInterface.OnClickListener {
	
	final CreateNoteActivity activity;

	public DiscardDraftClickListener(CreateNoteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Map<String, String> map=new HashMap<String, String>();
		map.put("action", "do_not_save");
		MobclickAgent.onEvent(activity, "L_8",map);
		// The dialog window is closed before the activity goes away.
		dialog.dismiss();
		activity.finish();
	}

}

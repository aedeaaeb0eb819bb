/*
 * Dialog button listener that logs a MobclickAgent event with action cancel, using the
 * CreateActivitiesActivity as context, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welmenix.triphare.CreateActivitiesActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CreateActivitiesCancelListener implements DialogInterface.OnClickListener {

	final CreateActivitiesActivity activity;

	public CreateActivitiesCancelListener(CreateActivitiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "cancel");
		MobclickAgent.onEvent(
				activity, "K_2",
				map);
		// Only the dialog closes; the activity keeps running.
		dialog.dismiss();

	}

}

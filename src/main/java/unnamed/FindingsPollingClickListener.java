/*
 * Logs the Umeng E_11 event and then opens the general polling screen from the findings screen,
 * with no extras on the intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.triphare.FindingsActivityLogined;
import com.welmenix.triphare.GeneralPollingActivity;
import com.umeng.analytics.MobclickAgent;

public class FindingsPollingClickListener implements View.OnClickListener {

	final FindingsActivityLogined logined;

	public FindingsPollingClickListener(
			FindingsActivityLogined findingsActivityLogined) {
		super();
		logined = findingsActivityLogined;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(logined, "E_11");
		Intent i = new Intent(logined, GeneralPollingActivity.class);
		logined.startActivity(i);
	}
}

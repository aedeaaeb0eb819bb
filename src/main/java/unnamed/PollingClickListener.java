/*
 * On each click, logs the analytics event "E_11" through MobclickAgent and then opens
 * GeneralPollingActivity from the NothingNew activity with a new Intent that carries no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.triphare.GeneralPollingActivity;
import com.welmenix.triphare.NothingNewActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击后进入 GeneralPollingActivity 的监听
 */
public class PollingClickListener implements View.OnClickListener{
	
	final NothingNewActivity activity;
	
	public PollingClickListener(NothingNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(activity, "E_11");
        Intent intent = new Intent(activity, GeneralPollingActivity.class);
        activity.startActivity(intent);
	}
}

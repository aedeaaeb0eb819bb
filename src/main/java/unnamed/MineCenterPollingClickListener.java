/*
 * On click, records analytics event E_11 and then starts the polling activity. The event is sent
 * first, so it is logged before the new screen opens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.triphare.GeneralPollingActivity;
import com.welmenix.triphare.MineCenterActivity;
import com.umeng.analytics.MobclickAgent;

public class MineCenterPollingClickListener implements View.OnClickListener{

	final MineCenterActivity activity;
	
	public MineCenterPollingClickListener(MineCenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, "E_11");
		Intent it = new Intent(activity, GeneralPollingActivity.class);
		activity.startActivity(it);
	}

}

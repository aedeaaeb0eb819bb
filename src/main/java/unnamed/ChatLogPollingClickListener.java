/*
 * Opens the polling screen from the chat log, first recording analytics event "E_11" through
 * MobclickAgent on each tap.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welmenix.triphare.ChatLogActivity;
import com.welmenix.triphare.GeneralPollingActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 打开轮询页面的点击监听器
 * 
 *
 */
public class ChatLogPollingClickListener implements View.OnClickListener {
	final ChatLogActivity activity;

	public ChatLogPollingClickListener(ChatLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		MobclickAgent.onEvent(activity, "E_11");
		activity.startActivity(new Intent(activity,
				GeneralPollingActivity.class));
	}

}

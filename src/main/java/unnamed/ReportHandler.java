/*
 * On message 1 it logs the report analytics event with one attribute, shows a success toast and
 * closes the report screen; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.triphare.ReportInformationActivity;
import com.welmenix.utils.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ReportHandler implements Handler.Callback {
	final ReportInformationActivity activity;

	public ReportHandler(ReportInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 友盟统计:点击举报
			Map<String, String> map = new HashMap<String, String>();
			map.clear();
			map.put("举报", "举报");
			MobclickAgent.onEvent(activity, "L_10", map);
			ScreenOutput.makeShort(activity, "举报成功");
			activity.finish();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}

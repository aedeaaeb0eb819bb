/*
 * Runs the "more" dialog options of the friend main page. Each handled index logs the same
 * analytics event with its own "menu" value. It then opens the footprint screen, opens the report
 * screen, asks the activity to blacklist through its handler, or returns home, and closes the
 * dialog afterward.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.welmenix.dialog.UmengCustomerShareDialog;
import com.welmenix.triphare.FootmarkActivity;
import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.triphare.ReportInformationActivity;
import com.welmenix.triphare.TriphareApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FriendMainMoreOptionDelegate implements UmengCustomerShareDialog.Builder.UmengCustomerOptionDelegate {
	
	final FriendMainActivity activity;

	public FriendMainMoreOptionDelegate(FriendMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCustomerShareClick(int index) {
		Map<String, String> myIdEvents = new HashMap<String, String>();
		switch (index) {
		case 0://使用轨迹
			myIdEvents.put("menu", "history");
			MobclickAgent.onEvent(activity, "AR_9", myIdEvents);
			// The footprint screen needs the friend id and nickname from the loaded user info.
			// Until that info is present, the click only logs the event and the dialog stays open.
			if(FriendMainActivity.getUserInfo(activity)!=null){
				Intent intent = new Intent(activity, FootmarkActivity.class);
				Bundle bundle = new Bundle();
				// Both the footprint and report screens receive TYPE 3; the report takes its id
				// from getFriendId, while the footprint screen takes it from the user info.
				bundle.putInt("TYPE", 3);
				bundle.putString("FRIEND_ID", FriendMainActivity.getUserInfo(activity).getFid());
				bundle.putString("FRIEND_NN", FriendMainActivity.getUserInfo(activity).getNn());
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.closeUmengCustomerDialog();
			}
			break;
		case 1://举报用户
			myIdEvents.put("menu", "report");
			MobclickAgent.onEvent(activity, "AR_9", myIdEvents);
			Intent intent = new Intent(activity, ReportInformationActivity.class);
			intent.putExtra("TYPE", 3);
			intent.putExtra("REPORT_ID", FriendMainActivity.getFriendId(activity));
			intent.putExtra("REPORT_NAME", FriendMainActivity.getUserInfo(activity).getNn());
			activity.startActivity(intent);
			activity.closeUmengCustomerDialog();
			break;
		case 2://添加至黑名单
			myIdEvents.put("menu", "blacklist");
			MobclickAgent.onEvent(activity, "AR_9", myIdEvents);
			// Blacklisting is not done here: message 4 is posted to the activity's setDataHandler
			// and runs when that handler processes it.
			activity.setDataHandler.obtainMessage(4).sendToTarget();
			activity.closeUmengCustomerDialog();
			break;
		case 3://返回首页
			myIdEvents.put("menu", "back_to_home");
			MobclickAgent.onEvent(activity, "AR_9", myIdEvents);
			((TriphareApplication) activity.getApplication()).removeActivity(-1);
			activity.closeUmengCustomerDialog();
			break;
		}
	}

}

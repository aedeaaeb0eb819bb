/*
 * HTTP callback for creating an activity that shows a loading dialog when the request starts. On
 * success it parses the new ID from the response. With an ID it opens ActivityMainActivity with
 * that ID as ACTIVITIES_ID and finishes this screen. With null, or on a request error, it hides
 * the dialog and shows a long failure toast.
 */
package unnamed;

import android.content.Intent;

import com.welmenix.engine.CreateActivities1177Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.triphare.ActivityMainActivity;
import com.welmenix.triphare.CreateActivitiesActivity;
import com.welmenix.utils.EncodeUtils;
import com.welmenix.utils.ScreenOutput;

public class CreateActivitiesCallback extends HttpRequestCallBack {

	final CreateActivitiesActivity activity;

	public CreateActivitiesCallback(CreateActivitiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		activity.showLoadingDialog();
	}

	@Override
	public void onError(Throwable t, boolean strMsg) {
		super.onError(t, strMsg);
		activity.dismissLoadingDialog();
		ScreenOutput.makeLong(activity, "活动创建失败");
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// 解析返回的 activities id,跳转到查看活动界面
		String str = EncodeUtils.removeBOM(result);
		ScreenOutput.logI(str);
		String activitiesId = CreateActivities1177Engine.parseResult(str);
		if (activitiesId != null) {
			Intent intent = new Intent(activity, ActivityMainActivity.class);
			intent.putExtra("ACTIVITIES_ID", activitiesId);
			activity.startActivity(intent);
			// The dialog is closed before finish, because a dialog still showing when its activity
			// ends would leak its window.
			activity.dismissLoadingDialog();
			activity.finish();
		} else {

			activity.dismissLoadingDialog();
			ScreenOutput.makeLong(activity,
					"活动创建异常");
		}
	}
}

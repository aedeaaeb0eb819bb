/*
 * Delivers one page of activities for PositionWonderfulMoreActivity to its setDataHandler, using
 * codes that match the cases in PositionMoreMessageHandler. Message 0 carries the parsed list and
 * message 1 reports a failed request. The parser is chosen by the activity's type, so one callback
 * serves three kinds of list.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetActivitiesLabel1185Engine;
import com.welmenix.engine.GetPositionBroadCastActivity1179Engine;
import com.welmenix.engine.GetPositionPassedActivity1180Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.PositionWonderfulMoreActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class PositionMoreCallBack extends HttpRequestCallBack {

	final PositionWonderfulMoreActivity activity;

	public PositionMoreCallBack(PositionWonderfulMoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current, boolean loading) {
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		String realJsonString = EncodeUtils.removeBOM(result);
		List<ActivityMainModel> activities = null;
		// Types 0, 1 and 2 select the broadcast, passed and label parsers. Any other type leaves
		// the list null, which the handler treats like an empty page.
		switch (PositionWonderfulMoreActivity.getType(activity)) {
		case 0:
			activities = GetPositionBroadCastActivity1179Engine
					.parseResult(realJsonString);
			break;
		case 1:
			activities = GetPositionPassedActivity1180Engine
					.parseResult(realJsonString);
			break;
		case 2:
			activities = GetActivitiesLabel1185Engine
					.parseResult(realJsonString);
			break;
		}
		Message m = activity.setDataHandler.obtainMessage(0);
		m.obj = activities;
		m.sendToTarget();
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		activity.setDataHandler.obtainMessage(1).sendToTarget();
	}

}

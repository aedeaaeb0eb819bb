/*
 * Parses the response for a position's passed activities and posts it to
 * PositionWonderfulActivity's setDataHandler as message 0, with the possibly null list in obj. A
 * failed request posts message 1 with no payload. Unlike the broadcast callback, it leaves the
 * empty view untouched.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetPositionPassedActivity1180Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.PositionWonderfulActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class PositionPassedCallBack extends HttpRequestCallBack {

	final PositionWonderfulActivity activity;

	public PositionPassedCallBack(PositionWonderfulActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		activity.setDataHandler.obtainMessage(1).sendToTarget();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		List<ActivityMainModel> activities = GetPositionPassedActivity1180Engine
				.parseResult(EncodeUtils.removeBOM(result));
		Message m = activity.setDataHandler.obtainMessage(0);
		m.obj = activities;
		m.sendToTarget();
	}
}

/*
 * Turns the response for a position's broadcast activities into messages on
 * PositionWonderfulActivity's setDataHandler. Message 2 carries the parsed list in obj, which may
 * be null or empty as the parser returns it. Message 3 signals a failed request.
 */
package unnamed;

import android.os.Message;

import com.welmenix.engine.GetPositionBroadCastActivity1179Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.PositionWonderfulActivity;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class PositionBroadcastCallBack extends HttpRequestCallBack {

	final PositionWonderfulActivity activity;

	public PositionBroadcastCallBack(PositionWonderfulActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable error, boolean arg1) {
		super.onError(error, arg1);
		activity.setDataHandler.obtainMessage(3).sendToTarget();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// The empty view is reset to loading type 0 only on success, before the data message is
		// posted.
		PositionWonderfulActivity.getEmptyView(activity).updateLoadingType(0);
		List<ActivityMainModel> activities = GetPositionBroadCastActivity1179Engine
				.parseResult(EncodeUtils.removeBOM(result));
		Message m = activity.setDataHandler.obtainMessage(2);
		m.obj = activities;
		m.sendToTarget();
	}
}
